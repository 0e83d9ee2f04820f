/*
 * Holds a count and a list of OtherCarsVo. total is stored on its own and not computed from the
 * list, so the two can differ.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

public class OtherCarsModel {

    private int total;
    private List<OtherCarsVo> otherCarInfoList;

    public List<OtherCarsVo> getOtherCarInfoList() {
        return otherCarInfoList;
    }

    public void setOtherCarInfoList(List<OtherCarsVo> otherCarInfoList) {
        this.otherCarInfoList = otherCarInfoList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
