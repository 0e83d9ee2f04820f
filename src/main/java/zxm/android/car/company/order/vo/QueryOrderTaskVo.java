/*
 * A plain data holder for the result of a task query. It carries a list of task ids and a list of
 * task entries. Each entry bundles a task id, a detail record and a scheduling record. There is no
 * logic beyond getters and setters, so unset object fields stay null and numeric fields stay 0.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

public class QueryOrderTaskVo {

    /**
     * These ids are kept apart from orderTaskList, and no code here links the two lists, so their
     * lengths and order need not match.
     */
    private List<String> taskIds;

    private List<OrderTaskListBean> orderTaskList;

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes the returned
     * list changes this object's contents.
     */
    public List<OrderTaskListBean> getOrderTaskList() {
        return this.orderTaskList;
    }

    /**
     * Keeps the given reference as is; null is accepted and later returned unchanged by the
     * getter.
     */
    public void setOrderTaskList(List<OrderTaskListBean> orderTaskList) {
        this.orderTaskList = orderTaskList;
    }

    /**
     * Same sharing rule as getOrderTaskList: the returned list is the stored one.
     */
    public List<String> getTaskIds() {
        return this.taskIds;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }

    /**
     * One task entry made of three parts that are set independently, so any of them may be null
     * while the others are filled.
     */
    public static class OrderTaskListBean {
        private TaskDetailBean taskDetail;
        /**
         * This id is stored separately from taskDetail's own taskId, and nothing here keeps the
         * two equal.
         */
        private String taskId;
        private TaskSchedulRecord taskSchedulRecord;

        public TaskSchedulRecord getTaskSchedulRecord() {
            return taskSchedulRecord;
        }

        public void setTaskSchedulRecord(TaskSchedulRecord taskSchedulRecord) {
            this.taskSchedulRecord = taskSchedulRecord;
        }

        public TaskDetailBean getTaskDetail() {
            return taskDetail;
        }

        public void setTaskDetail(TaskDetailBean taskDetail) {
            this.taskDetail = taskDetail;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * A scheduling record for a task. Its primitive fields default to 0, so a value that was
         * never set cannot be told apart from a real 0.
         */
        public static class TaskSchedulRecord{
            private double maxKilo;
            private double maxTime;
            /**
             * peerWayId and peerWayName are separate fields that the setters never cross-check, so
             * an id and a name can disagree.
             */
            private int peerWayId;
            private String peerWayName;
            private double rentFee;
            private String schedId;
            /**
             * An int code whose values are not defined in this class; any int is accepted, and 0
             * also means unset.
             */
            private int schedPayType;
            /**
             * Strings here are stored exactly as given, with no format check.
             */
            private String subOrderId;

            public double getMaxKilo() {
                return maxKilo;
            }

            public void setMaxKilo(double maxKilo) {
                this.maxKilo = maxKilo;
            }

            public double getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(double maxTime) {
                this.maxTime = maxTime;
            }

            public int getPeerWayId() {
                return peerWayId;
            }

            public void setPeerWayId(int peerWayId) {
                this.peerWayId = peerWayId;
            }

            public String getPeerWayName() {
                return peerWayName;
            }

            public void setPeerWayName(String peerWayName) {
                this.peerWayName = peerWayName;
            }

            public double getRentFee() {
                return rentFee;
            }

            public void setRentFee(double rentFee) {
                this.rentFee = rentFee;
            }

            public String getSchedId() {
                return schedId;
            }

            public void setSchedId(String schedId) {
                this.schedId = schedId;
            }

            public int getSchedPayType() {
                return schedPayType;
            }

            public void setSchedPayType(int schedPayType) {
                this.schedPayType = schedPayType;
            }

            public String getSubOrderId() {
                return subOrderId;
            }

            public void setSubOrderId(String subOrderId) {
                this.subOrderId = subOrderId;
            }
        }

        /**
         * The detail record of one task: people, vehicle, addresses, dates and several int codes,
         * all stored as given with no validation or conversion.
         */
        public static class TaskDetailBean {

            private String addrDetail;
            private int carId;
            private String carLicense;
            /**
             * custFeeType, isOwn, schedulType and state are int codes with no range check, and
             * each reads 0 until it is set.
             */
            private int custFeeType;
            private String driver;
            private int driverId;
            private String driverTel;
            private String endAddr;
            /**
             * Held as an int rather than a boolean, so any int value can be stored.
             */
            private int isOwn;
            private String orderId;
            /**
             * preEndDate and startDate are plain strings; nothing parses them or checks that one
             * comes before the other.
             */
            private String preEndDate;
            private String remark;
            private int schedulType;
            private String seriesName;
            private String startAddr;
            private String startDate;
            private int state;
            /**
             * Duplicates the enclosing entry's taskId; the two are set separately.
             */
            private String taskId;
            private String rider;
            private String riderTel;
            /**
             * Unlike the other fields, this one is public, so code can read or write it directly
             * as well as through getpubType and setpubType; both reach the same value.
             */
            public int pubType;

            public String getRider() {
                return rider;
            }

            public void setRider(String rider) {
                this.rider = rider;
            }

            public String getRiderTel() {
                return riderTel;
            }

            public void setRiderTel(String riderTel) {
                this.riderTel = riderTel;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public void setAddrDetail(String addrDetail) {
                this.addrDetail = addrDetail;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public String getCarLicense() {
                return carLicense;
            }

            public void setCarLicense(String carLicense) {
                this.carLicense = carLicense;
            }

            public int getCustFeeType() {
                return custFeeType;
            }

            public void setCustFeeType(int custFeeType) {
                this.custFeeType = custFeeType;
            }

            public String getDriver() {
                return driver;
            }

            public void setDriver(String driver) {
                this.driver = driver;
            }

            public int getDriverId() {
                return driverId;
            }

            public void setDriverId(int driverId) {
                this.driverId = driverId;
            }

            public String getDriverTel() {
                return driverTel;
            }

            public void setDriverTel(String driverTel) {
                this.driverTel = driverTel;
            }

            public String getEndAddr() {
                return endAddr;
            }

            public void setEndAddr(String endAddr) {
                this.endAddr = endAddr;
            }

            public int getIsOwn() {
                return isOwn;
            }

            public void setIsOwn(int isOwn) {
                this.isOwn = isOwn;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getPreEndDate() {
                return preEndDate;
            }

            public void setPreEndDate(String preEndDate) {
                this.preEndDate = preEndDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSchedulType() {
                return schedulType;
            }

            public void setSchedulType(int schedulType) {
                this.schedulType = schedulType;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public String getStartAddr() {
                return startAddr;
            }

            public void setStartAddr(String startAddr) {
                this.startAddr = startAddr;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            /**
             * The accessor names keep a lowercase p after get and set, which differs from the
             * other accessors in this class.
             */
            public int getpubType() {
                return pubType;
            }

            public void setpubType(int pubType) {
                this.pubType = pubType;
            }
        }
    }
}
