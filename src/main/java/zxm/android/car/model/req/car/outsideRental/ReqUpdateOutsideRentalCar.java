/*
 * Request body for changing an outside car rental: the rental and car ids, the owner's name and
 * phone, the dates, the fee and the protocol. The constructor fills all of these at once, and
 * ReqModel's toString turns them into JSON. The setters let a caller change single values before
 * sending.
 */
package zxm.android.car.model.req.car.outsideRental;

import zxm.android.car.model.req.ReqModel;

/**
 * 外部车辆租赁修改
 */
public class ReqUpdateOutsideRentalCar extends ReqModel {

    private String carId;
    private String rentId;
    private String ownerName;
    private String ownerTel;
    /**
     * Dates are plain strings, so their format and order are not checked here.
     */
    private String startDate;
    private String endDate;
    /**
     * The fee is a string, so nothing here checks that it is numeric or non-negative.
     */
    private String rentFee;
    private String protocol;

    /**
     * The parameter order differs from the field order: rentId comes before carId. Because both
     * are strings, passing them swapped still compiles and silently sends the wrong ids.
     */
    public ReqUpdateOutsideRentalCar(String rentId,String carId, String ownerName, String ownerTel, String startDate, String endDate, String rentFee, String protocol) {
        this.rentId = rentId;
        this.carId = carId;
        this.ownerName = ownerName;
        this.ownerTel = ownerTel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.rentFee = rentFee;
        this.protocol = protocol;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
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

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
