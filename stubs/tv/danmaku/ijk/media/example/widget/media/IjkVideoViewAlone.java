/*
 * Stand-in for tv.danmaku.ijk.media.example.widget.media.IjkVideoViewAlone from ijkplayer's example app
 * (never published): a video view whose listeners take ijkplayer's IMediaPlayer. It is the framework's
 * VideoView, handing its MediaPlayer to those listeners through AndroidMediaPlayer.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoViewAlone extends VideoView {

    public IjkVideoViewAlone(Context context) {
        super(context);
    }

    public IjkVideoViewAlone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                l.onPrepared(new AndroidMediaPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                l.onCompletion(new AndroidMediaPlayer(mp));
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return l.onError(new AndroidMediaPlayer(mp), what, extra);
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener l) {
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return l.onInfo(new AndroidMediaPlayer(mp), what, extra);
            }
        });
    }

    /** The example app picks its player kind here; the framework's is the one kind this view has. */
    public void setSettingsPlayer(int player) {
    }

    /** Releases the player; the view keeps no render target of its own to clear. */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
