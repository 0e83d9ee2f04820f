/*
 * Request body for updating a car rental record: it carries the rental, car and customer ids, the
 * start and end dates, the period and the fee. Since it extends ReqModel, its toString produces
 * these fields as JSON. Every value is a string, so no date or amount format is checked here.
 */
package zxm.android.car.model.req.car.longRental;

import zxm.android.car.model.req.ReqModel;

/**
 * 车辆租赁
 */
public class ReqUpdateLongRentalCar extends ReqModel {

    private String lrId;  //车辆租赁 id
    private String carId;   //车辆   id
    private String custId;  //租赁客商id
    private String startDate;   //开始日期
    private String endDate;   //终止日期
    /**
     * The constructor never sets this field, so it stays null until setRentPeriod is called.
     */
    private String rentPeriod;   //租赁时长(月)
    private String rentFee;   //租金

    /**
     * Takes every field except rentPeriod. A request built only through this constructor therefore
     * sends no period value unless a caller sets one before serialising.
     */
    public ReqUpdateLongRentalCar(String lrId, String carId, String custId, String startDate,
                                  String endDate, String rentFee) {
        this.lrId = lrId;
        this.carId = carId;
        this.custId = custId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.rentFee = rentFee;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns null for objects built by the constructor unless setRentPeriod was called first.
     */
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
