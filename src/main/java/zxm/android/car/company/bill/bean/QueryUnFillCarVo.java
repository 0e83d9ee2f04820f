/*
 * Describes one car with id, series, year, plate, price, licence date, seat id, owner, rent fee, a
 * selection flag and a pinyin string, and implements IndexableEntity by indexing on seriesName.
 * The interface methods read and write the same fields the plain accessors use, so indexing
 * changes what getSeriesName and getPinyin return.
 */
package zxm.android.car.company.bill.bean;

import zxm.android.car.view.indexablerv.IndexableEntity;

public class QueryUnFillCarVo implements IndexableEntity {

    private int carId;
    private String seriesName;
    private String carYear;
    private String carLicense;
    private String price;
    private String licenseTime;
    private int seatsId;
    private String ownerName;
    private String pinyin;
    private int rentFee;

    /**
     * selected is an int set and read only through its accessors; nothing in this class changes
     * it, and it reads 0 until set.
     */
    private int selected;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public int getseatsId() {
        return seatsId;
    }

    public void setseatsId(int seatsId) {
        this.seatsId = seatsId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getRentFee() {
        return rentFee;
    }

    public void setRentFee(int rentFee) {
        this.rentFee = rentFee;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public String getFieldIndexBy() {
        // The index key is seriesName; a null series name gives a null key.
        return this.seriesName;
    }

    @Override
    public void setFieldIndexBy(String fieldExponent) {
        // Writes straight into seriesName, so a later getSeriesName returns the replaced value.
        this.seriesName = fieldExponent;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Same field as setPinyin; whichever call runs last wins.
        this.pinyin = pinyin;
    }
}
