/*
 * Handles media-button broadcasts: it takes the KeyEvent, acts only when the key is released, and
 * maps the key code to PlayerEngine calls. handleKeyCode is static, so it can be called without a
 * broadcast. The class also declares WiredListener for headset connect and disconnect callbacks.
 */
package cn.soltetro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

/**
 * 描述： 有线耳机消息接收类
 * 
 */
public class WiredControler extends BroadcastReceiver {

    private static final String logTag = "WiredControler";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Tool.getLogger().log("WiredControleronReceive " + action);
        Bundle bundle = intent.getExtras();
        KeyEvent keyevent = null;
        // Looks for the event in the extras bundle first, then tries getParcelableExtra.
        if (bundle != null) {
            keyevent = (KeyEvent) bundle.getParcelable(Intent.EXTRA_KEY_EVENT);
        }
        if (keyevent == null) {
            keyevent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        }
        // Other actions are ignored after the extraction.
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            if (keyevent == null) {
                Tool.getLogger().log("WiredControleronReceive keyevent == null ");
                return;
            }
            int keyCode = keyevent.getKeyCode();
            int keyAction = keyevent.getAction();
            long eventTime = keyevent.getEventTime();
            Tool.getLogger().log("WiredControleronReceive keyevent   " +
                    keyCode + "--" + keyAction + "--" + eventTime);
            // Acting only on ACTION_UP makes one press trigger once instead of twice for down and
            // up.
            if (keyAction == KeyEvent.ACTION_UP) {
                handleKeyCode(keyCode, context);
            }
        }
    }

    /**
     * 按媒体键控制播放；耳机线控和 MusicService 的媒体会话都用它。
     */
    public static void handleKeyCode(int keyCode, Context context) {
        PlayerEngine player = PlayerEngine.getInstance();

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.playNext(context);
                break;

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                player.playPrevious(context);
                break;
            // Toggles: pauses if playing, otherwise calls play with null and -1.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play(null, -1, context);
                }
                break;
            // Handled like PLAY_PAUSE, so a PLAY key while playing pauses.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play(null, -1, context);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                break;
            // Any other key, including STOP, does nothing.
            default:
                break;
        }
    }

    /**
     * 描述： 监听类
     */
    public interface WiredListener {

        void onConnected(Context context);

        void onDisconnected(Context context);
    }
}
