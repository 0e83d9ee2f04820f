/*
 * Request body for looking up one fleet, carrying the same id and type pair as the delete request.
 * The constructor sets both, and setters can change them without any check.
 */
package zxm.android.car.model.req.carTeam;

import zxm.android.car.model.req.ReqModel;

public class ReqQueryCarTeam extends ReqModel {
	private String fleetId;
	private int fleetType;

	public ReqQueryCarTeam(String fleetId, int fleetType) {
		super();
		this.fleetId = fleetId;
		this.fleetType = fleetType;
	}

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

	public int getFleetType() {
		return fleetType;
	}

	public void setFleetType(int fleetType) {
		this.fleetType = fleetType;
	}

}
