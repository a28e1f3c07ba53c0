/*
 * Buffering-progress listener that does nothing; MediaPlayerManager.play installs it on each new
 * player.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class EmptyBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }
}
