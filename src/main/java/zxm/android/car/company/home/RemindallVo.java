package zxm.android.car.company.home;

import java.util.List;

/**
 * Reply of API.remindall: a counter for each menu id.
 */
public class RemindallVo {
    public List<MenuCount> menuCount;

    public static class MenuCount {
        public int menuId;
        public int counter;
    }
}
