/*
 * Public-field holder pairing province and city codes with a DistVo list.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

public class DistVoModel {
    public String provAdCode;//省代码
    public String cityAdCode;//市编码
    public List<DistVo> distList;
}
