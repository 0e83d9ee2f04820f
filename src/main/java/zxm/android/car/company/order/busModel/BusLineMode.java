/*
 * Holds a bus line with its trips as the line list sends them, each trip carrying a daily time
 * window and its interval choices. Both classes implement Serializable, so a whole line can be
 * placed in an Intent or Bundle extra.
 */
package zxm.android.car.company.order.busModel;

import java.io.Serializable;
import java.util.List;

public class BusLineMode implements Serializable{


    /**
     * lineId : 67cb8dbb-e4d8-49a0-8dc0-b637c50f2ee9
     * name : 上车
     * type : 1
     * createTime : 2018-01-02 10:41:04
     * trips : [{"tripId":"7b2c8af7-96ef-4341-b79c-efe492c22e29","startTime":"06:00","endTime":"18:00","interval":"30,60,90,120,150,180","type":1,"description":"每x分钟一班"}]
     */

    public String lineId;
    public String name;
    public int type;
    public String createTime;
    public List<TripsBean> trips;

    /**
     * Serializable as well, since the outer trips list is serialized along with the line.
     */
    public static class TripsBean implements Serializable{
        /**
         * tripId : 7b2c8af7-96ef-4341-b79c-efe492c22e29
         * startTime : 06:00
         * endTime : 18:00
         * interval : 30,60,90,120,150,180
         * type : 1
         * description : 每x分钟一班
         */

        public String tripId;
        public String startTime;
        public String endTime;
        /**
         * Kept as a single comma-separated string such as "30,60,90"; nothing here splits it into
         * numbers.
         */
        public String interval;
        public int type;
        public String description;
    }
}
