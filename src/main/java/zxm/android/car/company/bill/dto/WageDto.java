/*
 * Mutable row for one employee's wage as entered on screen: workId and workName name the worker,
 * time the period, expendAccount the amount as text and expendType an int code. WageDto2 holds
 * wage rows in the generic ext form, with the code as a String.
 */
package zxm.android.car.company.bill.dto;

/**
 * One wage row entered on the wage screen.
 */
public class WageDto {
    private String workId;
    private String workName;
    private String time;
    private String expendAccount;
    private int expendType;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    public int getExpendType() {
        return expendType;
    }

    public void setExpendType(int expendType) {
        this.expendType = expendType;
    }
}
