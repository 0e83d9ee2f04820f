/*
 * Request body carrying a client's details keyed by customWayId. All nine fields come from the
 * single constructor in its parameter order, and there are no setters, so the values stay fixed
 * after construction.
 */
package zxm.android.car.model.req.client;

import zxm.android.car.model.req.ReqModel;

public class ReqUpdateClient extends ReqModel {

	private String customWayId;// customWayId
	private String custName;// 单位名称
	private String custType;// 类别
	private String contactName;// 联系人
	private String contactTel;// 联系电话
	private String address;// 单位地址
	private String invoiceTitle;// 发票抬头
	private String taxpayerNum;// 纳税人识别号
	private String department;// 部门

	/**
	 * Every argument is a String, so swapping two neighbours such as contactName and contactTel
	 * still compiles. Keep call sites in this exact order.
	 */
	public ReqUpdateClient(String customWayId, String custName,
			String custType, String contactName, String contactTel,
			String address, String invoiceTitle, String taxpayerNum,
			String department) {
		super();
		this.customWayId = customWayId;
		this.custName = custName;
		this.custType = custType;
		this.contactName = contactName;
		this.contactTel = contactTel;
		this.address = address;
		this.invoiceTitle = invoiceTitle;
		this.taxpayerNum = taxpayerNum;
		this.department = department;
	}

}
