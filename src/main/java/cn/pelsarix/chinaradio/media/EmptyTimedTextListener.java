/*
 * Timed-text listener that discards every timed-text event the player delivers;
 * MediaPlayerManager.play sets it on each player.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

final class EmptyTimedTextListener implements IMediaPlayer.OnTimedTextListener {
    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }
}
