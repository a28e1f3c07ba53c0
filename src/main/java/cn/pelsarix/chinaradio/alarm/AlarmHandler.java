package cn.pelsarix.chinaradio.alarm;

import android.os.Handler;
import android.os.Message;

import cn.zalvaza.engine.PlayerEngine;

/**
 * 闹钟响后延时开始录音（1001）：这时电台已开始播放。
 */
class AlarmHandler extends Handler {
    final AlarmReceiver receiver;

    AlarmHandler(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            PlayerEngine.getInstance().startRecord();
        }
    }
}
