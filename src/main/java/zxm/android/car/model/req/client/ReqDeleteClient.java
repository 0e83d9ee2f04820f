/*
 * Carries a single client id, set once in the constructor and exposed by no getter or setter.
 */
package zxm.android.car.model.req.client;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteClient extends ReqModel {

	private String customWayId;// 客户Id

	public ReqDeleteClient(String customWayId) {
		super();
		this.customWayId = customWayId;
	}

}
