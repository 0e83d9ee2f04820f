/*
 * Holds the data of a car order being added as a mutable bean. Every private field is read and
 * written through its own getter and setter, while most public fields have no accessors and are
 * used directly. Codes for type, call method, purpose, level, pick method and driver are plain
 * ints, and coordinates, dates, fees, kilometres, times and seat bounds are kept as strings.
 * Riders go in a list of the nested OrderRidersListBean, images in an OrderImageDto list, and
 * package, category and series choices in lists of string ids. The builders declared in
 * CreateOrderInfoDto take and return this type.
 */
package zxm.android.car.company.order.dto;

import java.util.List;

public class AddOrderDto {
    private String orderId;
    /**
     * An unset value stays 0, which matches none of the five listed order types.
     */
    private int orderType;// 订单类型 1 包车 2 单程 3 自由行 4 接机 5送机
    private int orderWay;// 叫车方式  1 普通叫车
    private String travelDetail;// 行程详情
    private String preEndDate;// 预计结束时间
    private String startAddr;// 起点
    private String endAddr;// 目的地
    /**
     * Coordinates are stored as text, so any numeric check or distance work has to parse them
     * first.
     */
    private String startLongitude;// 起点经度
    private String startLatitude;// 起点纬度
    private String endLongitude;// 目的地经度
    private String endLatitude;// 目的地纬度
    /**
     * The city codes are set apart from the address text and coordinates, and nothing here keeps
     * the three in step.
     */
    private String startAddrAdCode;// 起点城市编码
    private String endAddrAdCode;// 目的地城市编码
    private String remark;// 备注
    /**
     * These two are public and have no accessors. They hold a single rider next to the rider list
     * further down.
     */
    public String rider;
    public String riderTel;
    /**
     * As with orderWay, custWayId, carLevelId and carPickType, every listed code starts at 1, so
     * the default 0 means nothing was chosen.
     */
    private int useWay;// 用车方式 1 国内 2 出国
    private String flightNum;// 航班号
    private String startDate;// 开始时间
    private int custWayId;// 车辆用途：1商务2会议3观光4考察5陪同6其他
    private int carLevelId;// 用车性质：1普通2VIP
    private int carPickType;// 配车类型 1 自动配车 2 手动配车
    /**
     * This list is null until set, and its getter returns this same list object, so changes made
     * to it also change the DTO.
     */
    private List<OrderImageDto> orderImageList;// 图片
    private List<OrderRidersListBean> orderRidersList;// 乘车人
    /**
     * The three id lists are public, have no accessors and start as null.
     */
    public List<String> carPackageIdList;// 定制车包id
    public List<String> carCategoryIdList;// 车类型
    public List<String> carSeriesIdList;// 用车品牌
    /**
     * This is a single string id, kept apart from the carSeriesIdList entries.
     */
    private String brandId;// 用车品牌
    /**
     * This field and seatsId are ints that start at 0 until a caller assigns them.
     */
    public int carFormId; // 车身形式
    public int seatsId;// 座位数
    /**
     * The default 0 means no driver, so an order built without calling setHasDriver counts as
     * driverless.
     */
    private int hasDriver;// 是否带驾 0 不带 1 带
    private String approveDoc;// 批文
    private String booker;// 预订人
    private String bookerTel;// 预订人电话
    /**
     * This is one int id, unlike the string ids held in carSeriesIdList.
     */
    private int seriesId;
    /**
     * This starts at 1 rather than 0, unlike the other int flags in this class.
     */
    public int isSendSms = 1;
    /**
     * The seat bounds are text. minSeat defaults to "5" and maxSeat to null, so there is no upper
     * bound until one is set.
     */
    public String minSeat = "5";//最小座位数（机型）
    public String maxSeat = null;//最大座位数（机型）
    /**
     * The default 0 means no kilometre limit under the listed codes, but maxKilo and maxTime are
     * stored either way.
     */
    public int isLimitKilo;// 是否限公里  1限制  0 不限制
    /**
     * The fee, kilometre and time strings default to "0" rather than null, so reading them before
     * they are set gives a zero that can be parsed.
     */
    public String rentFee = "0";// 长包租用费用 租用费用
    public List<Integer> feeItemList;// 费用项目
    public String maxKilo = "0";// 包含公里数
    public String maxTime = "0";// 包含时间
    public String pickFee = "0";// 接送机费用 单程费用
    /**
     * This starts at 0, the pick-up and drop-off price type, and 1 switches it to hourly pricing.
     */
    public int priceType = 0;//价格类型 0：接送机  1：时租
    public int driveServiceType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndAddrAdCode() {
        return endAddrAdCode;
    }

    public void setEndAddrAdCode(String endAddrAdCode) {
        this.endAddrAdCode = endAddrAdCode;
    }

    public String getStartAddrAdCode() {
        return startAddrAdCode;
    }

    public void setStartAddrAdCode(String startAddrAdCode) {
        this.startAddrAdCode = startAddrAdCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The field comes after its accessors, which Java allows. Like the other string fields, it
     * starts as null.
     */
    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    private String timePeriod;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public List<OrderImageDto> getOrderImageList() {
        return orderImageList;
    }

    public void setOrderImageList(List<OrderImageDto> orderImageList) {
        this.orderImageList = orderImageList;
    }

    public String getApproveDoc() {
        return approveDoc;
    }

    public void setApproveDoc(String approveDoc) {
        this.approveDoc = approveDoc;
    }

    public String getBooker() {
        return booker;
    }

    public void setBooker(String booker) {
        this.booker = booker;
    }

    public String getBookerTel() {
        return bookerTel;
    }

    public void setBookerTel(String bookerTel) {
        this.bookerTel = bookerTel;
    }

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
    }

    public int getCarPickType() {
        return carPickType;
    }

    public void setCarPickType(int carPickType) {
        this.carPickType = carPickType;
    }

    public int getCustWayId() {
        return custWayId;
    }

    public void setCustWayId(int custWayId) {
        this.custWayId = custWayId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public int getHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(int hasDriver) {
        this.hasDriver = hasDriver;
    }

    public int getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(int orderWay) {
        this.orderWay = orderWay;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * These accessors are named with a lowercase s after get and set, so callers must use these
     * exact names or use the public field directly.
     */
    public int getseatsId() {
        return seatsId;
    }

    public void setseatsId(int seatsId) {
        this.seatsId = seatsId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(String travelDetail) {
        this.travelDetail = travelDetail;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    /**
     * This returns the stored list itself, which is null until setOrderRidersList is called.
     */
    public List<OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }

    /**
     * Each instance is one rider entry with its own orderId, and nothing here keeps that value
     * equal to the outer orderId.
     */
    public static class OrderRidersListBean {

        private String orderId;
        private String riderId;
        private String rider;
        private String riderTel;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getRider() {
            return rider;
        }

        public void setRider(String rider) {
            this.rider = rider;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }
    }
}
