/*
 * Data holder for a dispatch expense arranged as a three-level tree: the expense names the car and
 * driver, holds one entry per travel date, and each date holds named fee items with numeric
 * values. For example, two dates with three and two fees give a feeItemPreTravelList of size 2 and
 * five FeeItemDetailListBean objects in all.
 */
package zxm.android.car.company.bill.vo;

import java.util.List;

/**
 * Dispatch expense: the car, its driver and the fee items of each travel date.
 */
public class SchedulExpendDetail {
    private String carLicense;
    private String driver;
    /**
     * Null until set, and stored by reference like the nested lists below.
     */
    private List<FeeItemPreTravelListBean> feeItemPreTravelList;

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

    public List<FeeItemPreTravelListBean> getFeeItemPreTravelList() {
        return feeItemPreTravelList;
    }

    public void setFeeItemPreTravelList(List<FeeItemPreTravelListBean> feeItemPreTravelList) {
        this.feeItemPreTravelList = feeItemPreTravelList;
    }

    /**
     * Groups the fees of a single travel date; the date stays a string, so no format is enforced
     * here.
     */
    public static class FeeItemPreTravelListBean {
        private String travelDate;
        private List<FeeItemDetailListBean> feeItemDetailList;

        public String getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(String travelDate) {
            this.travelDate = travelDate;
        }

        public List<FeeItemDetailListBean> getFeeItemDetailList() {
            return feeItemDetailList;
        }

        public void setFeeItemDetailList(List<FeeItemDetailListBean> feeItemDetailList) {
            this.feeItemDetailList = feeItemDetailList;
        }

        public static class FeeItemDetailListBean {
            private String itemName;
            /**
             * Primitive double, defaulting to 0.0 when absent.
             */
            private double itemValue;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public double getItemValue() {
                return itemValue;
            }

            public void setItemValue(double itemValue) {
                this.itemValue = itemValue;
            }
        }
    }
}
