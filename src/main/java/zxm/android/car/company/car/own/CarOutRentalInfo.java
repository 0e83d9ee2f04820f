/*
 * Carries one rental record for a car: owner name and phone, rent fee, period, start date and
 * several ids. It implements Parcelable so CarInfoVO can embed it through writeParcelable.
 * writeToParcel emits the nine fields in a fixed order and the protected constructor reads them
 * back in that same order, so the two must change together.
 */
package zxm.android.car.company.car.own;

import android.os.Parcel;
import android.os.Parcelable;

public class CarOutRentalInfo implements Parcelable {

    private int carId;
    private String createTime;
    private String ownerName;
    private String ownerTel;
    /**
     * The only double in the model; it is written with writeDouble and must be read with
     * readDouble, because a read of a different width would shift every later field.
     */
    private double rentFee;
    private int rentId;
    private String rentPeriod;
    private String startDate;
    private int wayId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public double getRentFee() {
        return rentFee;
    }

    public void setRentFee(double rentFee) {
        this.rentFee = rentFee;
    }

    public int getRentId() {
        return rentId;
    }

    public void setRentId(int rentId) {
        this.rentId = rentId;
    }

    public String getRentPeriod() {
        return rentPeriod;
    }

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getWayId() {
        return wayId;
    }

    public void setWayId(int wayId) {
        this.wayId = wayId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is carId, createTime, ownerName, ownerTel, rentFee, rentId, rentPeriod, startDate,
        // wayId; a null String such as an unset ownerTel is written as null and comes back null.
        dest.writeInt(this.carId);
        dest.writeString(this.createTime);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerTel);
        dest.writeDouble(this.rentFee);
        dest.writeInt(this.rentId);
        dest.writeString(this.rentPeriod);
        dest.writeString(this.startDate);
        dest.writeInt(this.wayId);
    }

    /**
     * Leaves the three ints and rentFee at 0 and all Strings null until setters run.
     */
    public CarOutRentalInfo() {
    }

    /**
     * Each read matches the type and position of the corresponding write; reading rentId before
     * rentFee, for example, would take part of the double as an int and corrupt the rest.
     */
    protected CarOutRentalInfo(Parcel in) {
        this.carId = in.readInt();
        this.createTime = in.readString();
        this.ownerName = in.readString();
        this.ownerTel = in.readString();
        this.rentFee = in.readDouble();
        this.rentId = in.readInt();
        this.rentPeriod = in.readString();
        this.startDate = in.readString();
        this.wayId = in.readInt();
    }

    /**
     * This public static CREATOR is what readParcelable in CarInfoVO looks up after resolving this
     * class name.
     */
    public static final Parcelable.Creator<CarOutRentalInfo> CREATOR = new Parcelable.Creator<CarOutRentalInfo>() {
        @Override
        public CarOutRentalInfo createFromParcel(Parcel source) {
            return new CarOutRentalInfo(source);
        }

        @Override
        public CarOutRentalInfo[] newArray(int size) {
            return new CarOutRentalInfo[size];
        }
    };
}
