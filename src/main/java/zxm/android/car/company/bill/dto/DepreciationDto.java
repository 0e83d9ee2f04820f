/*
 * Mutable row for one car's depreciation expense, identified by carId and carNum, with the amount
 * in expendAccount. It has the same fields as the insurance, maintenance and repair rows, so only
 * expendType and the per-type meaning of ext1 to ext4 tell them apart. Every value except
 * expendType is a string, so the purchase price and rate travel as text and need parsing before
 * any arithmetic.
 */
package zxm.android.car.company.bill.dto;

/**
 * One depreciation row (expendType 5): ext1 purchase price, ext2 rate, ext3 month, ext4 user.
 */
public class DepreciationDto {
    private String carId;
    private String carNum;
    private String expendAccount;
    /**
     * Held as an int here, whereas WageDto2 carries the same kind of code as a String.
     */
    private int expendType;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String iamgePath;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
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

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getIamgePath() {
        return iamgePath;
    }

    public void setIamgePath(String iamgePath) {
        this.iamgePath = iamgePath;
    }
}
