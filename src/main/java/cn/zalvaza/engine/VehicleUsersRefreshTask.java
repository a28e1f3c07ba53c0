/*
 * Timer task that, on each run, builds a request holding the aux and bto values from CommUtils. It
 * then refreshes a new VehicleUsersPage that reports to the engine's usersListener.
 */
package cn.zalvaza.engine;

import cn.soltetro.protocol.UpVehicleUsersPageData;
import cn.soltetro.protocol.VehicleUsersPage;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.util.TimerTask;

class VehicleUsersRefreshTask extends TimerTask {

	final PlayerEngine client;

	VehicleUsersRefreshTask(PlayerEngine client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		UpVehicleUsersPageData data = new UpVehicleUsersPageData();
		data.aux = CommUtils.getAux(SolteTroApplication.mContext);
		data.bto = CommUtils.getBto();
		VehicleUsersPage page = new VehicleUsersPage(data, client.usersListener, null);
		page.refresh(data);
	}

}
