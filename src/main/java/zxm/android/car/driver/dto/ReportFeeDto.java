/*
 * A three-level body: task and order ids at the top, one entry per travel record, and inside each
 * entry its fee items. Each fee item carries a value and a file id. The top level and each entry
 * expose their lists through getters as well as setters. travelRecordId and the innermost items
 * have setters only.
 */
package zxm.android.car.driver.dto;

import java.util.List;

/**
 * Body of API.reportFeeByDriver: the fees of a task, one entry per trip day.
 */
public class ReportFeeDto {
    private String taskId;
    private String orderId;
    /**
     * Null until setDriverFeeReportDtos is called. The getter returns this same list object, so
     * adding to the result changes the body.
     */
    private List<DriverFeeReportDtosBean> driverFeeReportDtos;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<DriverFeeReportDtosBean> getDriverFeeReportDtos() {
        return driverFeeReportDtos;
    }

    public void setDriverFeeReportDtos(List<DriverFeeReportDtosBean> driverFeeReportDtos) {
        this.driverFeeReportDtos = driverFeeReportDtos;
    }

    /**
     * The fees reported for one travel record.
     */
    public static class DriverFeeReportDtosBean {
        private String travelRecordId;
        private List<FeeItemDetailDtosBean> feeItemDetailDtos;

        public void setTravelRecordId(String travelRecordId) {
            this.travelRecordId = travelRecordId;
        }

        public List<FeeItemDetailDtosBean> getFeeItemDetailDtos() {
            return feeItemDetailDtos;
        }

        public void setFeeItemDetailDtos(List<FeeItemDetailDtosBean> feeItemDetailDtos) {
            this.feeItemDetailDtos = feeItemDetailDtos;
        }

        /**
         * A single fee: itemId picks the fee item, itemValue holds the entered value as text, and
         * itemFileId refers to a file.
         */
        public static class FeeItemDetailDtosBean {
            private String itemId;
            private String itemValue;
            private String itemFileId;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemValue(String itemValue) {
                this.itemValue = itemValue;
            }

            public void setItemFileId(String itemFileId) {
                this.itemFileId = itemFileId;
            }
        }
    }
}
