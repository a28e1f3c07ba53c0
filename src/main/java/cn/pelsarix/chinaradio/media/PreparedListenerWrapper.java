/*
 * Wraps a caller's prepared listener so MediaPlayerManager's playState becomes 2, its
 * STATE_PREPARED, before the caller is told the player is ready.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListenerWrapper implements IMediaPlayer.OnPreparedListener {
    final IMediaPlayer.OnPreparedListener delegate;

    PreparedListenerWrapper(IMediaPlayer.OnPreparedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        MediaPlayerManager.playState = 2;
        delegate.onPrepared(iMediaPlayer);
    }
}
