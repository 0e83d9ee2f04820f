/*
 * Holds static, process-wide maps of already chosen employees and vehicles for screens to share.
 */
package zxm.android.car.company.bill.spending;

import java.util.HashMap;
import java.util.Map;

public class Constance {
    public static Map<String, String> selectWageMap = new HashMap<>();// 已经选择的员工
    public static Map<String, String> selectCarMap = new HashMap<>();// 已经选择的车辆
}
