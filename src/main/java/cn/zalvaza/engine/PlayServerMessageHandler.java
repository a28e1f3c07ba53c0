/*
 * Handles play server messages on the handler's thread. Message 1 formats the remaining play time
 * and keeps ticking every second. Message 530 sends analytics data and saves the send time.
 * Messages 410 and 411 schedule the next analytics upload; 410 first reloads the interval from
 * config.
 */
package cn.zalvaza.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.UmengData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.uMengShow;

import com.kobais.common.Tool;

class PlayServerMessageHandler extends Handler {

	final PlayServer server;

	PlayServerMessageHandler(PlayServer server) {
		this.server = server;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://刷新剩余时间
			// Remaining time in seconds; for example 3725 takes the first branch and gives parts
			// 1, 2 and 5. Exactly 3600 falls to the minute branch and gives 60 and 0.
			long timeleft = server.getPlayTime();
			String lefttime = null;
			if (timeleft > 0) {
				if (timeleft > 3600) {
					lefttime = CommUtils.formatTimePart(timeleft / 3600) + ":"
							+ CommUtils.formatTimePart(timeleft / 60 % 60) + ":"
							+ CommUtils.formatTimePart(timeleft % 60);
				} else if (timeleft > 60) {
					lefttime = CommUtils.formatTimePart(timeleft / 60) + ":"
							+ CommUtils.formatTimePart(timeleft % 60);
				} else {
					lefttime = CommUtils.formatTimePart(timeleft);
				}
				// The tick is rescheduled only while time remains; at 0 or below, null is sent
				// once and ticking stops.
				server.scheduleTick(1000);
			}
			server.sendToClient(104, lefttime);
			break;
			
		case 530:
			
			Tool.logger().log("playserver umeng协议成功");
			// Any exception in sending or saving is swallowed, so a failure leaves the stored
			// timestamp unchanged.
			try {
				uMengShow mUMengShow = uMengShow.getInstance(server);
				UmengData data = server.umengProvider.getUmengData();
				//保存上次请求时间
				Tool.logger().log("playserver umeng data " + data.umeng_imei);
				mUMengShow.sendAsync(server, data);
				SharedPreferences pf = server.getSharedPreferences(
						"UMENG_TIME_SERVER", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pf.edit();
				// The timestamp is stored as a string of epoch milliseconds, not as a long.
				editor.putString("UMENG_VALUE_SERVER",
						System.currentTimeMillis() + "");
				editor.commit();
			} catch (Exception e) {
			}
			break;
			
		case 410:
			
			server.umengInterval = server.umengConfig.interval;
			// Sets a floor of 60 on the interval: a config value of 30 becomes 60.
			if(server.umengInterval < 60){
				server.umengInterval = 60;
			}
			
			server.scheduleUmengUpload();
			break;
		case 411:
			
			server.scheduleUmengUpload();
			break;
		}
	}

}
