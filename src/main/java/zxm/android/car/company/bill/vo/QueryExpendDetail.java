/*
 * Carries one expense-detail response with a field per expense kind, each read through a getter;
 * every kind except the row list also has a setter. The getters return the stored objects
 * themselves, so a caller that edits a returned list edits this object's list. Nothing is checked
 * or defaulted, and a kind never set reads as null, so callers test each field before use.
 */
package zxm.android.car.company.bill.vo;

import java.util.List;

/**
 * One response carrying the detail for each expense kind. Insurance and depreciation come as
 * lists; the other kinds are single objects. The other expenses are read from the rows
 * (expendAccountPOList).
 */
public class QueryExpendDetail {

    /**
     * Fields are package-private, so classes in this package can also read and write them
     * directly, bypassing the accessors.
     */
    SchedulExpendDetail schedulExpendDetail;
    SalaryExpendDetail salaryExpendDetail;
    List<InsuranceDetailList> insuranceDetailList;
    PreserveExpendDetail preserveExpendDetail;
    List<DepreciationDetailList> depreciationDetailList;
    RepairExpendDetail repairExpendDetail;
    OutRentExpendDetail outRentExpendDetail;
    /**
     * The row type is written fully qualified because it lives in the dto package and is not
     * imported.
     */
    List<zxm.android.car.company.bill.dto.OrderZhichuDto> expendAccountPOList;

    public SchedulExpendDetail getSchedulExpendDetail() {
        return schedulExpendDetail;
    }

    public void setSchedulExpendDetail(SchedulExpendDetail schedulExpendDetail) {
        this.schedulExpendDetail = schedulExpendDetail;
    }

    public SalaryExpendDetail getSalaryExpendDetail() {
        return salaryExpendDetail;
    }

    public void setSalaryExpendDetail(SalaryExpendDetail salaryExpendDetail) {
        this.salaryExpendDetail = salaryExpendDetail;
    }

    public List<InsuranceDetailList> getInsuranceDetailList() {
        return insuranceDetailList;
    }

    public void setInsuranceDetailList(List<InsuranceDetailList> insuranceDetailList) {
        this.insuranceDetailList = insuranceDetailList;
    }

    public PreserveExpendDetail getPreserveExpendDetail() {
        return preserveExpendDetail;
    }

    public void setPreserveExpendDetail(PreserveExpendDetail preserveExpendDetail) {
        this.preserveExpendDetail = preserveExpendDetail;
    }

    public List<DepreciationDetailList> getDepreciationDetailList() {
        return depreciationDetailList;
    }

    public void setDepreciationDetailList(List<DepreciationDetailList> depreciationDetailList) {
        this.depreciationDetailList = depreciationDetailList;
    }

    public RepairExpendDetail getRepairExpendDetail() {
        return repairExpendDetail;
    }

    public void setRepairExpendDetail(RepairExpendDetail repairExpendDetail) {
        this.repairExpendDetail = repairExpendDetail;
    }

    public OutRentExpendDetail getOutRentExpendDetail() {
        return outRentExpendDetail;
    }

    public void setOutRentExpendDetail(OutRentExpendDetail outRentExpendDetail) {
        this.outRentExpendDetail = outRentExpendDetail;
    }

    /**
     * With no matching setter in this class, code outside the package can only read the row list,
     * not replace it.
     */
    public List<zxm.android.car.company.bill.dto.OrderZhichuDto> getExpendAccountPOList() {
        return expendAccountPOList;
    }
}
