/*
 * Broadcast receiver that calls CommUtils.exitApp when the received intent's action equals
 * exitAction; any other action is ignored.
 */
package cn.soltetro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExitReceiver extends BroadcastReceiver {
	public final String exitAction = "cn.pelsarix.chinaradio.action.exit";

	public ExitReceiver() {
	}
	@Override  
    public void onReceive(Context context, Intent intent) {  
		String action = intent.getAction();
		if(action.equals(exitAction))
		{
			CommUtils.exitApp(context);
		}
    }  

}
