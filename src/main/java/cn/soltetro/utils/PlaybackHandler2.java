package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import com.kobais.common.Tool;

/**
 * PlaybackEngine 的延时重连：消息 1 到时从上次的位置重新播放，gCancelDelayHide 可在到时前取消。
 */
class PlaybackHandler2 extends Handler {
	final PlaybackEngine engine;

	PlaybackHandler2(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Tool.logger().log("PlaybackEngine reconnect " + engine.reconnectCount);
			engine.reconnectCount++;
			engine.Play(engine.m_persent);
		}
	}
}
