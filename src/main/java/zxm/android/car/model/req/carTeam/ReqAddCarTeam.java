/*
 * Request body for adding a fleet. The constructor fills the name, contact, phone and type. The
 * address code and location start null and are set only through their setters. The two constants
 * list the expected fleetType values, but fleetType is a plain int with no check, so any other
 * number is stored unchanged.
 */
package zxm.android.car.model.req.carTeam;

import zxm.android.car.model.req.ReqModel;

public class ReqAddCarTeam extends ReqModel {
	public static final int FleetType_Affiliated = 1;// 附属车队
	public static final int FleetType_Outside = 2;// 外部车队

	private String adCode;// 地址代码
	private String contactAddr;// 车队位置
	private String fleetName;// 车队名称
	private String contact;// 搭档（联系人）
	private String contactNumber;// 联系方式（联系电话）
	private int fleetType;// 车队类型 1 附属车队 2 外部车队

	public String getFleetName() {
		return fleetName;
	}

	public void setFleetName(String fleetName) {
		this.fleetName = fleetName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public int getFleetType() {
		return fleetType;
	}

	public void setFleetType(int fleetType) {
		this.fleetType = fleetType;
	}

	public String getContactAddr() {
		return contactAddr;
	}

	public void setContactAddr(String contactAddr) {
		this.contactAddr = contactAddr;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	/**
	 * adCode and contactAddr are not parameters here, so callers that need them must call
	 * setAdCode and setContactAddr after construction.
	 */
	public ReqAddCarTeam(String fleetName, String contact,
			String contactNumber, int fleetType) {
		super();
		this.fleetName = fleetName;
		this.contact = contact;
		this.contactNumber = contactNumber;
		this.fleetType = fleetType;
	}

}
