package zxm.android.car.company.bill.dto;

/**
 * One "other" expense row: ext1 the detail, expendAccount the amount.
 */
public class OrderZhichuDto {
    private String ext1;
    private String expendAccount;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }
}
