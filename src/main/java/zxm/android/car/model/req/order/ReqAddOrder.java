/*
 * Request body for creating an order. The top-level fields describe the booking, vehicle series,
 * period and counts, and two nested lists carry the addresses and riders. Every field is set
 * through setters after default construction, so anything left unset stays null, including both
 * lists. Counts and dates are kept as Strings, so nothing is parsed or range-checked here. The
 * nested bean types are separate from the same-named ones in ReqUpdateOrder, which add ids, so the
 * two cannot be swapped.
 */
package zxm.android.car.model.req.order;

import java.util.List;

import zxm.android.car.model.req.ReqModel;

/**
 * 订单信息
 */
public class ReqAddOrder extends ReqModel {

	private String orderWay;
	private String custId;
	private String useWay;
	private String seriesId; // 车型id
	/**
	 * The start date and expected end date are free Strings. Neither their format nor whether the
	 * end falls after the start is checked here.
	 */
	private String startDate;
	private String preEndDate;
	/**
	 * The car count and seat number are Strings, so a value such as "2" is sent exactly as given,
	 * with no numeric check.
	 */
	private String carCount;
	private String seatNum;
	private String booker;
	private String bookerTel;
	private String travelDetail;
	private String approveDoc;
	private String remark;
	/**
	 * Each entry is one address of the order. This class never creates the list, so it stays null
	 * until setOrderAddressList is called.
	 */
	private List<OrderAddressListBean> orderAddressList;

	/**
	 * One entry per rider. Like the address list, it is null until its setter runs.
	 */
	private List<OrderRidersListBean> orderRidersList;

	public String getOrderWay() {
		return orderWay;
	}

	public void setOrderWay(String orderWay) {
		this.orderWay = orderWay;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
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

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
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

	public List<OrderAddressListBean> getOrderAddressList() {
		return orderAddressList;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show up
	 * in this request.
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
	 * One address of a new order: province, city and area codes plus a detail line. It has no
	 * order or address id. addrType is a free String, and no set of values for it is defined here.
	 */
	public static class OrderAddressListBean {
		private String provCode;
		private String cityCode;
		private String areaCode;
		private String addrDetail;
		private String addrType;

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

		public String getAddrType() {
			return addrType;
		}

		public void setAddrType(String addrType) {
			this.addrType = addrType;
		}
	}

	/**
	 * One rider of a new order, holding only a name and phone. Unlike the update variant, it has
	 * no rider or order id.
	 */
	public static class OrderRidersListBean {

		private String rider;
		private String riderTel;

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
