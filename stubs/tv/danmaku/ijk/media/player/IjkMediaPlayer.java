/*
 * Stand-in for the ijkplayer API class tv.danmaku.ijk.media.player.IjkMediaPlayer. The real one plays
 * through native ffmpeg libraries, which can't load here; this one plays through the framework's
 * MediaPlayer (see AndroidMediaPlayer). The ffmpeg options and log level have nothing to act on there.
 */
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652; // "RV32"

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void native_setLogLevel(int level) {
    }
}
