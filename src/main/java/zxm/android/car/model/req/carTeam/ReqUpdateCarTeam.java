/*
 * fleetId is the first constructor argument, while the other four go straight to the ReqAddCarTeam
 * constructor in the same order.
 */
package zxm.android.car.model.req.carTeam;

/**
 * 修改车队: 新增车队的字段 + fleetId
 */
public class ReqUpdateCarTeam extends ReqAddCarTeam {
	private String fleetId;

	public ReqUpdateCarTeam(String fleetId, String fleetName, String contact,
			String contactNumber, int fleetType) {
		super(fleetName, contact, contactNumber, fleetType);
		this.fleetId = fleetId;
	}

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}
}
