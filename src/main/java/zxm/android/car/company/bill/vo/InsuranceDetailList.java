/*
 * Plain data holder for one insurance row of an expense, identified by car license and id, with no
 * logic beyond field access.
 */
package zxm.android.car.company.bill.vo;

/**
 * One insurance record of an expense: ext1 company, ext2 date, ext3 picture.
 */
public class InsuranceDetailList {
    private String carLicense;
    private String carId;
    /**
     * Unlike the depreciation row, the amount here is a String, so it may be null and any
     * arithmetic needs parsing first.
     */
    private String expendAccount;
    private String ext1;
    private String ext2;
    private String ext3;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCarId() {
        return carId;
    }

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
