/*
 * Holds one car's dispatch schedule for display: the car's name and plate, a list of days each
 * split into time intervals with an int status, plus a saved scroll position and offset.
 */
package zxm.android.car.company.cardispatch.bean;

import java.util.List;

public class CarDispatchVo {
    public int scrollPosition ;
    public int scrollOffset ;
    public String carName ;
    public String carNo ;

    public List<DayData> dayData ;

    public static class DayData {
        public String day ;
        public List<IntervalTimeData> timeDataList ;
    }
    public static class IntervalTimeData {
        public String interval ;
        public int status ;

        public IntervalTimeData(String interval) {
            this.interval = interval;
        }

        public IntervalTimeData(String interval, int status) {
            this.interval = interval;
            this.status = status;
        }
    }
}
