/*
 * Two-level grouping of other cars: an overall total, then groups that each carry a way id and
 * name, a relation type, their own total and their cars. Every field is public; only the outer
 * class has accessors, and groups and cars are read and written directly.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

public class OtherCarsModel2 {

    /**
     * Integer, so it is null when never set, and unboxing it to int then throws
     * NullPointerException.
     */
    public Integer total;
    public List<OtherCarGroupInfoListBean> otherCarGroupInfoList;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<OtherCarGroupInfoListBean> getOtherCarGroupInfoList() {
        return otherCarGroupInfoList;
    }

    public void setOtherCarGroupInfoList(List<OtherCarGroupInfoListBean> otherCarGroupInfoList) {
        this.otherCarGroupInfoList = otherCarGroupInfoList;
    }

    public static class OtherCarGroupInfoListBean {

        public List<OtherCarInfoListBean> otherCarInfoList;
        public int relationType;
        public Integer total;
        public String wayId;
        public String wayName;
        /**
         * The only field in this file with an initial value, so each new group starts expanded;
         * other fields start null, 0 or false.
         */
        public boolean isExpand = true;// 默认展开

        public static class OtherCarInfoListBean {
            public String adCode;
            public int carFormId;
            public int carId;
            public String carImg;
            public List<String> carImgList;
            public String carLicense;
            public Integer carLevelId;
            public String carYear;
            public String contactTel;//联系方式
            public String driver;//司机
            public String schedUserId;//车辆车主
            public String nickname;
            public String seat;//座位数量
            public String driverId;
            public int seatId;
            public String seriesName;//车辆型号
            public String username;//用户名
            /**
             * Int here, while the group's wayId and WayGroupListBean.wayId are Strings, so
             * comparing them needs a conversion.
             */
            public int wayId;
            public String wayName;//车道
            /**
             * Boxed Doubles, so distance and coordinates can be null and must be checked before
             * arithmetic.
             */
            public Double distance;
            public Double pointX;//地标坐标
            public Double pointY;
            public int relationType;//0自己车道，1他人车道，2第三方车道  3私人组车俩  4自己车和车道车  5第三方车道车,  6私人组车俩s
            public String isThird;//空表示不是三方车队
            public List<WayGroupListBean> wayGroupList;
            public List<String> fileUrlList;//视频数组

            public static class WayGroupListBean {

                public String groupId;
                public String wayId;
            }
        }
    }
}
