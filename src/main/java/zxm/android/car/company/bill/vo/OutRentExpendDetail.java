/*
 * Plain bean with a getter and setter for each of four text fields; QueryExpendDetail holds one as
 * its out-rent detail, and any field never set reads as null.
 */
package zxm.android.car.company.bill.vo;

public class OutRentExpendDetail {
    private String carLicense;
    /**
     * The amount stays a string here, unlike the double amounts in the salary items.
     */
    private String expendAccount;
    private String ext1;
    private String ownerName;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
