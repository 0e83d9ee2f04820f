/*
 * Paged client-list query that filters by channel id and unit name. The page size and page number
 * are stored as given and never checked for zero or negative values.
 */
package zxm.android.car.model.req.client;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryClientList extends ReqModel {

	private String clientWayId;// 渠道Id
	private String custName;// 客户单位名称
	private int pageSize;// 每页条数
	private int pageNum;// 页码

	public ReqQueryClientList(String clientWayId, String custName, int pageSize,
			int pageNum) {
		super();
		this.clientWayId = clientWayId;
		this.custName = custName;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
	}

}
