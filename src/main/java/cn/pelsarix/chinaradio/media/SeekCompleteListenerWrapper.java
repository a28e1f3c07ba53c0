/*
 * Wraps a caller's seek-complete listener so that playback resumes after every seek. It starts the
 * shared player, sets playState to 3 (STATE_PLAYING) and then notifies the caller.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteListenerWrapper implements IMediaPlayer.OnSeekCompleteListener {
    final IMediaPlayer.OnSeekCompleteListener delegate;

    SeekCompleteListenerWrapper(IMediaPlayer.OnSeekCompleteListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        long tempTime = iMediaPlayer.getCurrentPosition();
        // Starts MediaPlayerManager.player, not the iMediaPlayer argument. A seek that finishes
        // while paused therefore resumes playback.
        MediaPlayerManager.player.start();
        MediaPlayerManager.playState = 3;

        delegate.onSeekComplete(iMediaPlayer);
    }
}
