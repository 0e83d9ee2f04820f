/*
 * Describes an order chosen for a car company expense report, with its tasks, each task's travel
 * records and each record's fee items, as a tree of Serializable objects. It mixes public fields
 * such as bus line, price type, report month, driver, car and trip notes with private fields
 * behind getters and setters. None of the accessors check or convert values beyond boxing. Java
 * serialization walks the whole tree, so every nested class is also Serializable, and the lists
 * must be Serializable implementations at run time for a write to succeed.
 */
package zxm.android.car.company.reportorde.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 车公司--报账
 * 选择订单
 */

public class SelectReportOrderVo2 implements Serializable {

    /**
     * No serialVersionUID is declared in any class here, so Java derives one from each class's
     * shape. Adding, removing or retyping a field makes copies serialized before the change fail
     * to read with InvalidClassException.
     */
    public String busLineName;//路线名称   拿
    public String busLineId; //路线id   拿
    public int busLineType;//路线类型   拿
    public String priceType;//计费方式   拿
    public String reportMonth;//报账月份  拿
    private String custWayName;//生成方式   拿

    public String driver;//司机    拿
    public String carLicense;//车牌      拿
    public String timePeriod;//时段    拿

    public String rentFee;//租赁费  拿

    public String tripToDesc;//去程说明  拿

    public String tripBackDesc;//回程说明   拿

    /**
     * useWay is a primitive int while its accessors take and return Integer. setUseWay(null)
     * throws NullPointerException while unboxing, and an unset value reads as 0.
     */
    public int useWay ; // 1:生成方式1  2:生成方式2     编辑订单 分享     拿


    //公交车  驾驶员
    public int driveServiceType;/*驾驶服务：1:全日    2:点日*/


    private String preEndDate;//实际结束时间(orderState=1 表示从出车时间到预计结束时间; orderState=2 表示从实际结束时间,到实际结束时间)

    //返回
    private Integer orderType;
    /**
     * orderType and orderState are boxed Integers that start as null, unlike the int fields in
     * this class. Unboxing an unset value from getOrderType or getOrderState into an int throws
     * NullPointerException.
     */
    private Integer orderState;//订单状态  orderState=1,1表示开始到结束；2,表示开始到预计开始

    /**
     * This refers to this class's own nested FeeReportTaskVOListBean, a different type from the
     * one nested in SelectReportOrderVo despite the same name. Values move between the two only by
     * copying fields.
     */
    private List<FeeReportTaskVOListBean> feeReportTaskVOList;

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    /**
     * Leaves every reference field null and every int 0. Deserialization does not run this
     * constructor, because the nearest non-serializable superclass is Object, whose constructor is
     * the one invoked.
     */
    public SelectReportOrderVo2() {
    }


    /**
     * These fields are declared after the constructor. Their position has no effect on default
     * serialization, which matches fields by name.
     */
    private String endDate;
    private String endAddr;
    private String orderId;
    private String startAddr;
    private String stateDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public Integer getUseWay() {
        return useWay;
    }

    public void setUseWay(Integer useWay) {
        this.useWay = useWay;
    }

    public List<FeeReportTaskVOListBean> getFeeReportTaskVOList() {
        return feeReportTaskVOList;
    }

    public void setFeeReportTaskVOList(List<FeeReportTaskVOListBean> feeReportTaskVOList) {
        this.feeReportTaskVOList = feeReportTaskVOList;
    }

    /**
     * One task within the order, with car, driver, rent fee, start and end time, time period, task
     * type, use way, dates, images and travel records. Its public fields have no accessors, and
     * being a static nested class it holds no hidden reference to an outer instance that
     * serialization would have to write.
     */
    public static class FeeReportTaskVOListBean implements Serializable {

        private String carLicense;
        private String driver;
        private String taskId;
        private List<FeeReportTravelVOListBean> feeReportTravelVOList;
        public String rentFee;//租赁费
        public String stateDate;//开始时间
        public String endDate;//结束时间
        public String timePeriod;//时段
        public int taskType;/**1:点日 2:全日*/
        public int useWay;

        public List<String> getTravelImgList() {
            return travelImgList;
        }

        public void setTravelImgList(List<String> travelImgList) {
            this.travelImgList = travelImgList;
        }

        /**
         * This task-level image list is separate from the travelImgList on each travel record
         * below; nothing here links or copies one into the other.
         */
        private List<String> travelImgList;


        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<FeeReportTravelVOListBean> getFeeReportTravelVOList() {
            return feeReportTravelVOList;
        }

        public void setFeeReportTravelVOList(List<FeeReportTravelVOListBean> feeReportTravelVOList) {
            this.feeReportTravelVOList = feeReportTravelVOList;
        }

        private List<String> travelDateList;

        public List<String> getTravelDateList() {
            return travelDateList;
        }

        public void setTravelDateList(List<String> travelDateList) {
            this.travelDateList = travelDateList;
        }

        /**
         * One travel record of a task, with start and end address, time and mileage, overage
         * distance and time, rent fee, date, record id, fee items and images. All scalar values
         * are kept as Strings.
         */
        public static class FeeReportTravelVOListBean implements Serializable {

            private String endAddr;
            private String endMileage;
            private String endTime;
            private String overKilo;
            private String overTime;
            private String rentFee;
            private String startAddr;
            private String startMileage;
            private String startTime;
            private String travelDate;
            private String travelRecordId;
            private List<FeeItemDetailVOListBean> feeItemDetailVOList;
            private List<String> travelImgList;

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

            public String getOverKilo() {
                return overKilo;
            }

            public void setOverKilo(String overKilo) {
                this.overKilo = overKilo;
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
             * One fee line of a travel record. All four values, itemValue included, are Strings,
             * so any total over items has to parse them first.
             */
            public static class FeeItemDetailVOListBean implements Serializable {
                /**
                 * itemId : 4
                 * itemName : 过路桥费
                 * itemUnit : 元
                 * itemValue : 5
                 */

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

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }
            }
        }
    }
}
