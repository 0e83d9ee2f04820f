/*
 * Groups schedule days by month for a bus order; each entry holds a month label and its days, and
 * both classes are Serializable so a list can travel in an Intent extra.
 */
package zxm.android.car.company.order.busModel;

import java.io.Serializable;
import java.util.List;

public class QueryScheduleDaysModel implements Serializable{

    /**
     * groupMonth : 2018-1
     * days : [{"month":1,"day":11,"state":0},{"month":1,"day":15,"state":0},{"month":1,"day":18,"state":0},{"month":1,"day":22,"state":0},{"month":1,"day":29,"state":0},{"month":1,"day":30,"state":0}]
     */

    public String groupMonth;
    public List<DaysBean> days;

    /**
     * Month and day are text, while state is an int.
     */
    public static class DaysBean implements Serializable{
        /**
         * month : 1
         * day : 11
         * state : 0
         */

        public String month;
        public String day;
        public int state;
    }

}
