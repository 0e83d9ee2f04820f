/*
 * Request body for editing an existing order, split into one order-detail part and two lists of
 * addresses and riders. Unlike ReqAddOrder, every nested type carries ids: the detail holds
 * orderId, each address holds orderId and addrId, and each rider holds riderId and orderId. The
 * nested classes share names with those in ReqAddOrder but are distinct types, so lists built for
 * one request cannot be passed to the other. All fields start null and are filled by setters.
 */
package zxm.android.car.model.req.order;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

public class ReqUpdateOrder extends ReqModel {

	/**
	 * Null until setOrderDetail is called. It is the only top-level holder of the order's own
	 * fields.
	 */
	private OrderDetailBean orderDetail;

	private List<OrderAddressListBean> orderAddressList;

	private List<OrderRidersListBean> orderRidersList;

	public OrderDetailBean getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetailBean orderDetail) {
		this.orderDetail = orderDetail;
	}

	public List<OrderAddressListBean> getOrderAddressList() {
		return orderAddressList;
	}

	/**
	 * Keeps the caller's list reference, so edits made to that list after this call are reflected
	 * in the request.
	 */
	public void setOrderAddressList(List<OrderAddressListBean> orderAddressList) {
		this.orderAddressList = orderAddressList;
	}

	public List<OrderRidersListBean> getOrderRidersList() {
		return orderRidersList;
	}

	public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
		this.orderRidersList = orderRidersList;
	}

	/**
	 * The editable order fields. Compared with ReqAddOrder it lacks orderWay, custId, seatNum,
	 * booker and bookerTel, so those values cannot be sent through this request.
	 */
	public static class OrderDetailBean {

		private String orderId;// 订单Id
		private String useWay;// 用车方式
		private String seriesId; // 车型id
		private String startDate;
		private String preEndDate;
		private String carCount;
		private String travelDetail;
		private String approveDoc;
		private String remark;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getUseWay() {
			return useWay;
		}

		public void setUseWay(String useWay) {
			this.useWay = useWay;
		}

		public String getSeriesId() {
			return seriesId;
		}

		public void setSeriesId(String seriesId) {
			this.seriesId = seriesId;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getPreEndDate() {
			return preEndDate;
		}

		public void setPreEndDate(String preEndDate) {
			this.preEndDate = preEndDate;
		}

		public String getCarCount() {
			return carCount;
		}

		public void setCarCount(String carCount) {
			this.carCount = carCount;
		}

		public String getTravelDetail() {
			return travelDetail;
		}

		public void setTravelDetail(String travelDetail) {
			this.travelDetail = travelDetail;
		}

		public String getApproveDoc() {
			return approveDoc;
		}

		public void setApproveDoc(String approveDoc) {
			this.approveDoc = approveDoc;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	}

	/**
	 * One address of an existing order, identified by addrId and repeating orderId on every entry.
	 * Unlike the add variant, it has no addrType field.
	 */
	public static class OrderAddressListBean {
		private String orderId;// 订单Id
		private String addrId;// 用车地址Id
		private String provCode;
		private String cityCode;
		private String areaCode;
		private String addrDetail;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getAddrId() {
			return addrId;
		}

		public void setAddrId(String addrId) {
			this.addrId = addrId;
		}

		public String getProvCode() {
			return provCode;
		}

		public void setProvCode(String provCode) {
			this.provCode = provCode;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getAddrDetail() {
			return addrDetail;
		}

		public void setAddrDetail(String addrDetail) {
			this.addrDetail = addrDetail;
		}
	}

	/**
	 * One rider of an existing order, identified by riderId and linked by orderId. This orderId is
	 * separate from the one in OrderDetailBean, and nothing here checks that the two match.
	 */
	public static class OrderRidersListBean {
		private String riderId;// 乘车人Id
		private String orderId;// 订单Id
		private String rider;
		private String riderTel;

		public String getRiderId() {
			return riderId;
		}

		public void setRiderId(String riderId) {
			this.riderId = riderId;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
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
