/*
 * Fields for adding an expense entry; expendType is 1 unless the caller sets another value.
 */
package zxm.android.car.company.bill.spending.vb;

public class AddSchedulerVo {
    public int expendType = 1;
    public double expendAccount;
    public String repoId;//	用户仓库表ID
    public double ext1;
    public double ext1Number;//	数量
    public double ext2;
    public double ext2Number;//	数量
}
