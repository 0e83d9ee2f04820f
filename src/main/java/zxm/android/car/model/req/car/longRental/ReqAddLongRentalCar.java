/*
 * Request body for adding a long-term rental of a car, extending ReqModel. All five values,
 * including the start date, the period in months and the fee, are held as Strings, so no format or
 * range checking happens here and callers must supply them already in the form the receiving side
 * expects.
 */
package zxm.android.car.model.req.car.longRental;

import zxm.android.car.model.req.ReqModel;

public class ReqAddLongRentalCar extends ReqModel {
    private String carId;//车辆id
    private String custId;//租赁客商id
    private String startDate;//开始日期
    private String rentPeriod;//租赁时长(月)
    private String rentFee;//租金

    /**
     * Arguments are stored in declaration order; because all five are Strings, swapping two still
     * compiles, so keep the order carId, custId, startDate, rentPeriod, rentFee at call sites.
     */
    public ReqAddLongRentalCar(String carId, String custId, String startDate, String rentPeriod, String rentFee) {
        this.carId = carId;
        this.custId = custId;
        this.startDate = startDate;
        this.rentPeriod = rentPeriod;
        this.rentFee = rentFee;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getRentPeriod() {
        return rentPeriod;
    }

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }
}
