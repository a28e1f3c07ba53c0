/*
 * Stand-in for tv.danmaku.ijk.media.exo.IjkExoMediaPlayer, ijkplayer's ExoPlayer-based player. ExoPlayer
 * is not on the class path here; this one plays through the framework's MediaPlayer instead.
 */
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

public class IjkExoMediaPlayer extends AndroidMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
        super();
    }
}
