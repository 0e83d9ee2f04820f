/*
 * One serializable choice made of a key, a value id and an int type.
 */
package zxm.android.car.company.order.vo;

import java.io.Serializable;

public class SelectSeatResultModel implements Serializable {
    public String key;
    public String valueId;
    public int type;
}
