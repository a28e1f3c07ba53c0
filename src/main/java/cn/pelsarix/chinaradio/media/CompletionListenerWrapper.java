/*
 * Wraps a caller's completion listener so MediaPlayerManager's shared playState becomes 5, its
 * STATE_COMPLETED, before the caller hears that playback ended.
 */
package cn.pelsarix.chinaradio.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListenerWrapper implements IMediaPlayer.OnCompletionListener {
    final IMediaPlayer.OnCompletionListener delegate;

    CompletionListenerWrapper(IMediaPlayer.OnCompletionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        MediaPlayerManager.playState = 5;
        // The delegate must be non-null. play wraps whatever listener it is given, so a null one
        // fails here when playback ends.
        delegate.onCompletion(iMediaPlayer);
    }
}
