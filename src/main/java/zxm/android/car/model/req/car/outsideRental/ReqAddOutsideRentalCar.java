/*
 * Request body for registering a car rented in from an outside owner: the car id, the owner's name
 * and phone, the rental date range, the fee and a protocol value. All seven are Strings stored
 * without checks, so nothing here verifies that endDate falls after startDate, that the phone is
 * well formed or that the fee is numeric.
 */
package zxm.android.car.model.req.car.outsideRental;

import zxm.android.car.model.req.ReqModel;

public class ReqAddOutsideRentalCar extends ReqModel {
    private String carId;
    private String ownerName;
    private String ownerTel;
    private String startDate;
    private String endDate;
    private String rentFee;
    private String protocol;

    /**
     * Seven String parameters in a row mean a swapped argument still compiles; the order is carId,
     * ownerName, ownerTel, startDate, endDate, rentFee, protocol.
     */
    public ReqAddOutsideRentalCar(String carId, String ownerName, String ownerTel, String startDate, String endDate, String rentFee, String protocol) {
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
