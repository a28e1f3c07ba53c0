package cn.soltetro.utils;

import android.os.Handler;

/**
 * PlaybackEngine 的重连消息（1）所在的 Handler：gCancelDelayHide 从这里清掉尚未到时的消息。
 */
class PlaybackHandler2 extends Handler {
	final PlaybackEngine engine;

	PlaybackHandler2(PlaybackEngine engine) {
		this.engine = engine;
	}
}
