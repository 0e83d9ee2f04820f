/*
 * Mutable wage row in the generic expense shape, with the amount in expendAccount and two ext
 * fields.
 */
package zxm.android.car.company.bill.dto;

/**
 * A wage row as addExpend takes it: ext1 the month, ext2 the employee's userId.
 */
public class WageDto2 {
    private String expendAccount;
    /**
     * A String, unlike the int expendType of WageDto and the per-car rows, so the code is set and
     * read as text.
     */
    private String expendType;
    private String ext1;
    private String ext2;

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    public String getExpendType() {
        return expendType;
    }

    public void setExpendType(String expendType) {
        this.expendType = expendType;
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
}
