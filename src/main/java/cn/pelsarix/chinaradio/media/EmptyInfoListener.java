/*
 * Info listener installed by play that ignores every event and returns false, reporting each one
 * unhandled.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class EmptyInfoListener implements IMediaPlayer.OnInfoListener {
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }
}
