/*
 * Read-only holder for a task detail: the outer object pairs one nested TaskDetail with the
 * driver, model and car-license names, and the nested class carries order, trip, contact and fee
 * fields. The fields are private with getters only and no setters or constructors, so within Java
 * their values can only be filled reflectively, for example by a JSON parser. A field absent from
 * the source stays null, except custFeeType, which stays 0.
 */
package zxm.android.car.company.cardispatch;

/**
 * queryTaskDetail 的另一种返回：任务（含订单号、订单状态、金额）与车辆、司机名称
 */
public class TaskDetailVo2 {
    private TaskDetail taskDetail;
    private String driverName;
    private String modelName;
    private String carLicense;

    public TaskDetail getTaskDetail() {
        return taskDetail;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    /**
     * Static nested, so it can be created and filled without an outer TaskDetailVo2 instance.
     */
    public static class TaskDetail {
        private String orderId;
        private String orderNo;
        private String orderStatus;
        private String useWay;
        /**
         * Boxed Integer, so a missing period type is null; unboxing it into an int throws
         * NullPointerException.
         */
        private Integer periodType;
        private String startDate;
        private String preEndDate;
        private String startAddr;
        private String endAddr;
        private String addrDetail;
        private String remark;
        private String contactName;
        private String contactPhone;
        private String peerWayName;
        /**
         * Boxed Double; reading a missing amount into a double throws NullPointerException rather
         * than giving 0.
         */
        private Double amount;
        /**
         * Primitive int: an absent value reads as 0, so 0 cannot be told apart from a missing fee
         * type.
         */
        private int custFeeType;
        /**
         * Customer-side rent, distance and time limits are kept as strings, so any arithmetic on
         * them needs parsing first.
         */
        private String custRentFee;
        private String custMaxKilo;
        private String custMaxTime;
        private String custFeeItemNames;
        /**
         * The sched fields mirror the cust fields above, also as strings, so the two sets can be
         * shown side by side without conversion.
         */
        private String schedRentFee;
        private String schedKilo;
        private String schedTime;
        private String schedFeeItemNames;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getUseWay() {
            return useWay;
        }

        public Integer getPeriodType() {
            return periodType;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getPreEndDate() {
            return preEndDate;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public String getRemark() {
            return remark;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getPeerWayName() {
            return peerWayName;
        }

        public Double getAmount() {
            return amount;
        }

        public int getCustFeeType() {
            return custFeeType;
        }

        public String getCustRentFee() {
            return custRentFee;
        }

        public String getCustMaxKilo() {
            return custMaxKilo;
        }

        public String getCustMaxTime() {
            return custMaxTime;
        }

        public String getCustFeeItemNames() {
            return custFeeItemNames;
        }

        public String getSchedRentFee() {
            return schedRentFee;
        }

        public String getSchedKilo() {
            return schedKilo;
        }

        public String getSchedTime() {
            return schedTime;
        }

        public String getSchedFeeItemNames() {
            return schedFeeItemNames;
        }
    }
}
