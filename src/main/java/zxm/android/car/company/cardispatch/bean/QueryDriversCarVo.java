/*
 * Carries a car's id, licence and a list of integer mode types.
 */
package zxm.android.car.company.cardispatch.bean;

import java.util.List;

public class QueryDriversCarVo {
    public  String carId;
    public String carLicense;
    public List<Integer> modeTypes;
}
