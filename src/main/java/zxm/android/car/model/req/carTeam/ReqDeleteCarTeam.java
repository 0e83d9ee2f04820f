/*
 * Request body that names the fleet to delete by its id together with its type. The constructor
 * sets both, setters can replace them, and neither value is checked.
 */
package zxm.android.car.model.req.carTeam;

import zxm.android.car.model.req.ReqModel;

public class ReqDeleteCarTeam extends ReqModel {

	private String fleetId;
	private int fleetType;

	public ReqDeleteCarTeam(String fleetId, int fleetType) {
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
