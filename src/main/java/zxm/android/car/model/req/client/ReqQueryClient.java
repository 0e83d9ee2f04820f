/*
 * Carries one client id, set in the constructor and exposed by no accessor.
 */
package zxm.android.car.model.req.client;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryClient extends ReqModel{

	private String custId;// 客户Id
	
	public ReqQueryClient(String custId){
		this.custId = custId;
	}
}
