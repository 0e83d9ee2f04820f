/*
 * Carries one fee report's detail in three nested layers: the report itself, a list of per-trip
 * FeeReportTravelVOListBean entries, and inside each trip a list of FeeItemDetailVOListBean fee
 * items, alongside the approval NodeListBean list. Private fields go through plain getters and
 * setters, while the public fields have no accessors and are read or written directly. Nothing is
 * computed or checked here. Mileages, fees and dates stay as Strings, lists stay null until set,
 * and setters keep the caller's list by reference.
 */
package zxm.android.car.company.feerepor.vo;

import java.util.List;

import zxm.android.car.model.NodeListBean;

public class FeeReportDetailVo2 {
    /**
     * Public int with no accessor. It reads 0 until assigned, so 0 cannot be told apart from an
     * unset value.
     */
    public int taskType;
    private String approveUserName;
    private String carLicense;
    private String custMaxKilo;
    private String custMaxTime;
    private String rentFee;
    private String custWayName;
    private String driver;
    private String endAddr;
    private String flowId;
    private String nodId;
    private String preEndDate;
    private String repoId;
    private String reportUserName;
    private String reportUserTel;
    private String startAddr;
    private String startDate;
    /**
     * Boxed Integer, unlike the int fields, so it can be null when never set; see getState.
     */
    private Integer state;
    private String taskId;
    /**
     * Each element is one trip of this report. The trips carry their own addresses, fees and
     * images, separate from the report-level fields.
     */
    private List<FeeReportTravelVOListBean> feeReportTravelVOList;
    private List<NodeListBean> nodeList;
    /**
     * Dates are plain Strings, and no link is kept between this list and the travelDate of each
     * trip entry.
     */
    private List<String> travelDateList;
    /**
     * Report-level text, separate from the same-named travelDetail on each trip; setting one
     * leaves the other unchanged.
     */
    public String travelDetail;
    /**
     * useWay, reportMonth and driveServiceType below are public with no accessors. The two int
     * fields default to 0, while reportMonth defaults to null.
     */
    public int useWay;
    public String reportMonth;


    public int driveServiceType;

    public String getNodId() {
        return nodId;
    }

    public void setNodId(String nodId) {
        this.nodId = nodId;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCustMaxKilo() {
        return custMaxKilo;
    }

    public void setCustMaxKilo(String custMaxKilo) {
        this.custMaxKilo = custMaxKilo;
    }

    public String getCustMaxTime() {
        return custMaxTime;
    }

    public void setCustMaxTime(String custMaxTime) {
        this.custMaxTime = custMaxTime;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public String getReportUserTel() {
        return reportUserTel;
    }

    public void setReportUserTel(String reportUserTel) {
        this.reportUserTel = reportUserTel;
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

    /**
     * Returns the boxed value as stored, so on an unset report, assigning it to an int or
     * comparing it with an int unboxes null and throws NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * it is null if never set.
     */
    public List<FeeReportTravelVOListBean> getFeeReportTravelVOList() {
        return feeReportTravelVOList;
    }

    public void setFeeReportTravelVOList(List<FeeReportTravelVOListBean> feeReportTravelVOList) {
        this.feeReportTravelVOList = feeReportTravelVOList;
    }

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    /**
     * Keeps the given list by reference, so later changes by the caller are seen here.
     */
    public void setNodeList(List<NodeListBean> nodeList) {
        this.nodeList = nodeList;
    }

    public List<String> getTravelDateList() {
        return travelDateList;
    }

    public void setTravelDateList(List<String> travelDateList) {
        this.travelDateList = travelDateList;
    }

    /**
     * Static nested class, so a trip entry can be created without a FeeReportDetailVo2 instance.
     * It holds one trip's times, mileages, addresses, fees, photos and fee items.
     */
    public static class FeeReportTravelVOListBean {
        /**
         * Fees, mileages and times are all Strings here, so any arithmetic, such as end minus
         * start mileage, needs parsing by the caller.
         */
        private String custRentFee;
        private String endAddr;
        private String endMileage;
        private String endTime;
        private String overMileage;
        private String overTime;
        private String rentFee;
        private String startAddr;
        private String startMileage;
        private String startTime;
        private String travelDate;
        private String travelRecordId;
        private List<FeeItemDetailVOListBean> feeItemDetailVOList;
        private List<String> travelImgList;
        /**
         * These three image lists are public with no accessors, while travelImgList above goes
         * through a getter and setter. All four are independent and null until set.
         */
        public List<String> beginTravelImageFileIdList;//出发
        public List<String> endTravelImageFileIdList;//离开

        public List<String> endTravelImgList;

        //出行说明
        public String travelDetail;
        //实际超标KM数
        public String overKilo;

        public String getCustRentFee() {
            return custRentFee;
        }

        public void setCustRentFee(String custRentFee) {
            this.custRentFee = custRentFee;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * overMileage is stored apart from the public overKilo, and nothing here keeps the two in
         * step.
         */
        public String getOverMileage() {
            return overMileage;
        }

        public void setOverMileage(String overMileage) {
            this.overMileage = overMileage;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartMileage() {
            return startMileage;
        }

        public void setStartMileage(String startMileage) {
            this.startMileage = startMileage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(String travelDate) {
            this.travelDate = travelDate;
        }

        public String getTravelRecordId() {
            return travelRecordId;
        }

        public void setTravelRecordId(String travelRecordId) {
            this.travelRecordId = travelRecordId;
        }

        /**
         * Returns the trip's fee-item list by reference, or null when none has been set.
         */
        public List<FeeItemDetailVOListBean> getFeeItemDetailVOList() {
            return feeItemDetailVOList;
        }

        public void setFeeItemDetailVOList(List<FeeItemDetailVOListBean> feeItemDetailVOList) {
            this.feeItemDetailVOList = feeItemDetailVOList;
        }

        public List<String> getTravelImgList() {
            return travelImgList;
        }

        public void setTravelImgList(List<String> travelImgList) {
            this.travelImgList = travelImgList;
        }

        /**
         * Static nested class for a single fee line: id, name, unit and value, each a String with
         * no parsing or check.
         */
        public static class FeeItemDetailVOListBean {
            private String itemId;
            private String itemName;
            private String itemUnit;
            private String itemValue;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }

            /**
             * Value and unit are held separately, so joining them for display is left to the
             * caller.
             */
            public String getItemValue() {
                return itemValue;
            }

            public void setItemValue(String itemValue) {
                this.itemValue = itemValue;
            }
        }
    }
}
