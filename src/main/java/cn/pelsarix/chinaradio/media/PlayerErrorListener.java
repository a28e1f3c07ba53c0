/*
 * Shared error listener that sets MediaPlayerManager's playState to -1, its STATE_ERROR, and logs
 * the error code. Returning false reports the error as unhandled.
 */
package cn.pelsarix.chinaradio.media;

import com.kobais.common.Tool;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        MediaPlayerManager.playState = -1;

        Tool.getLogger().debug("onError出错了，错误码:" + what);

        return false;
    }
}
