/*
 * A serializable set of filter choices that can travel between screens; startSeat begins as "5"
 * and endSeat as null.
 */
package zxm.android.car.company.order.vo;

import java.io.Serializable;
import java.util.List;

public class RequstSeatParame implements Serializable{
    public List<SelectSeatResultModel> carfromResults;
    public List<SelectSeatResultModel> carBrandResults;
    public List<SelectSeatResultModel> carLeverResults;
    public String startSeat = "5";
    public String endSeat = null;
}
