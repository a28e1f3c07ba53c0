/*
 * Runs one audio player at a time, through static state shared with the listener wrappers in this
 * package. play releases any previous player and takes audio focus. It then builds a player
 * configured from Settings, wraps the caller's prepared, completion and seek listeners so they
 * update playState, and starts asynchronous preparation. pause, resume, stop and seekToFraction
 * act on that player and update playState; release and stop both free it and give up audio focus.
 * getInstance must have run once before play, because only getInstance creates the Settings that
 * play and createPlayer read.
 */
package cn.pelsarix.chinaradio.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.example.widget.media.FileMediaDataSource;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

public class MediaPlayerManager {

    private static MediaPlayerManager instance;

    // all possible internal states
    private static final int STATE_ERROR              = -1;
    private static final int STATE_IDLE               = 0;
    private static final int STATE_PREPARING          = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_PLAYING            = 3;
    private static final int STATE_PAUSED             = 4;
    private static final int STATE_COMPLETED          = 5;

    /**
     * Holds the current state as one of the STATE_ constants. The wrapper and error listeners also
     * write it, using the same numbers as literals, which is why it is package-visible.
     */
    static int playState;
    /**
     * Set to STATE_ERROR when opening a source fails, and reset to 0 by stop.
     */
    private static int errorStatus;

    private static IMediaPlayer.OnErrorListener mErrorListener = new PlayerErrorListener();
    private static long startTimeMillis;
    /**
     * The single live player, or null when there is none. SeekCompleteListenerWrapper calls start
     * on it directly.
     */
    static IMediaPlayer player;


    private static Settings settings;
    private static int playRetryCount;
    private MediaPlayerManager() {
    }

    /**
     * Creates the instance and the Settings object, read from the application context, only on the
     * first call.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
            settings = new Settings(SolteTroApplication.mContext);
        }
        return instance;
    }

    /**
     * Does nothing when no player exists, so repeated calls have no further effect. Focus is
     * abandoned with the same null listener that play used when requesting it.
     */
    public static void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            playState = STATE_IDLE;
            ((AudioManager)SolteTroApplication.mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }

    public int getDurationSeconds() {
        // The duration arrives in milliseconds and is truncated to whole seconds. For example,
        // 185900 ms gives 185.
        return player == null ? 0 : (int)(player.getDuration() / 1000);
    }
    public int getProgressPercent() {
        // A zero or negative duration gives 0 instead of dividing by zero. For example, a position
        // of 30000 ms in a duration of 120000 ms gives 3000000 / 120000 = 25.
        return player == null || player.getDuration() <= 0 ? 0 : (int)(player.getCurrentPosition() * 100 / player.getDuration());
    }
    public long getCurrentPositionSeconds() {
        // Whole seconds, truncated. For example, 61999 ms gives 61.
        return player == null ? 0 : (int)(player.getCurrentPosition() / 1000);
    }
    public void pause() {
        if (null == player) {
            return;
        }
        player.pause();
        // The state is marked paused even if the player was not playing.
        playState = STATE_PAUSED;
    }

    public void resume() {
        if(player == null) {
            return;
        }
        // start is called only when the player is not already playing. The state becomes PLAYING
        // either way, so a call while playing just corrects a stale state.
        if(!player.isPlaying()) {
            playState = STATE_PLAYING;
            player.start();
        } else if(player.isPlaying()) {
            playState = STATE_PLAYING;
        }
    }

    public void stop() {
            if(player == null) {
                return;
            }
            // Unlike release, this calls stop rather than reset before releasing, and it also
            // clears errorStatus.
            player.stop();
            player.release();
            player = null;
            playState = STATE_IDLE;
            errorStatus = 0;
            ((AudioManager)SolteTroApplication.mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    public static void play(String playUrl
            , IMediaPlayer.OnPreparedListener onPreparedListener
            , IMediaPlayer.OnCompletionListener onCompletionListener
            , IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener){
        // Parsing happens before the try block, so an exception thrown here is not caught by the
        // handlers below.
        final Uri uri = Uri.parse(playUrl);
        try {
            // Any previous player is freed first, so only one player ever exists. release also
            // abandons focus, which is then requested again just below.
            release();


            AudioManager am = (AudioManager)SolteTroApplication.mContext.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // Type 2 matches neither case 1 nor case 3 in createPlayer. It therefore takes the
            // default branch and builds an IjkMediaPlayer configured from Settings.
            player = createPlayer(2, uri);

            // The caller's listeners are replaced by wrappers that set playState before
            // delegating. Each listener the caller passes must therefore be non-null.
            onPreparedListener = new PreparedListenerWrapper(onPreparedListener);
            onCompletionListener = new CompletionListenerWrapper(onCompletionListener);
            onSeekCompleteListener = new SeekCompleteListenerWrapper(onSeekCompleteListener);

            player.setOnPreparedListener(onPreparedListener);
            player.setOnCompletionListener(onCompletionListener);
            // The error, info, buffering and timed-text listeners are always this class's own, so
            // callers cannot supply them.
            player.setOnErrorListener(mErrorListener);
            player.setOnInfoListener(new EmptyInfoListener());
            player.setOnBufferingUpdateListener(new EmptyBufferingListener());
            player.setOnSeekCompleteListener(onSeekCompleteListener);
            player.setOnTimedTextListener(new EmptyTimedTextListener());

            playRetryCount = 0;

            String scheme = uri.getScheme();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && settings.getUsingMediaDataSource() &&
                    (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                FileMediaDataSource dataSource = new FileMediaDataSource(new File(TextUtils.isEmpty(scheme) ? uri.toString() : uri.getPath()));
                player.setDataSource(dataSource);
            } else if(Build.VERSION.SDK_INT >= 14) {
                player.setDataSource(SolteTroApplication.mContext, uri, null);
            } else {
                player.setDataSource(uri.toString());
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);

            startTimeMillis = System.currentTimeMillis();

            // prepareAsync returns at once. playState stays PREPARING until
            // PreparedListenerWrapper sets it to PREPARED.
            player.prepareAsync();
            playState = STATE_PREPARING;

        } catch (IOException ex) {
            Tool.getLogger().debug("Unable to open content: " + uri + ex);
            playState = STATE_ERROR;
            errorStatus = STATE_ERROR;
            mErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Tool.getLogger().debug("Unable to open content: " + uri + ex);
            playState = STATE_ERROR;
            errorStatus = STATE_ERROR;
            mErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;

        }

    }



    /**
     * playerType 1 builds an AndroidMediaPlayer and 3 builds an IjkExoMediaPlayer. Any other value
     * builds an IjkMediaPlayer whose options come from Settings.
     */
    public static IMediaPlayer createPlayer(int playerType, Uri uri) {
        IMediaPlayer mediaPlayer = null;

        switch (playerType) {
            case 1: {
                AndroidMediaPlayer androidMediaPlayer = new AndroidMediaPlayer();
                mediaPlayer = androidMediaPlayer;
            } break;
            default: {
                IjkMediaPlayer ijkMediaPlayer = null;
                // With a null uri the default branch sets no options and leaves mediaPlayer null.
                if (uri != null) {
                    ijkMediaPlayer = new IjkMediaPlayer();
                    ijkMediaPlayer.native_setLogLevel(3);

                    // The MediaCodec sub-options are set only when MediaCodec is enabled. The
                    // auto-rotate and resolution-change flags are then each set to 1 or 0 from
                    // Settings.
                    if (settings.getUsingMediaCodec()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                        if (settings.getUsingMediaCodecAutoRotate()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                        }

                        if (settings.getMediaCodecHandleResolutionChange()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
                        }
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    }

                    if(settings.getUsingOpenSLES()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                    }

                    String pixelFormat = settings.getPixelFormat();
                    // An empty pixel-format setting falls back to the RV32 overlay format.
                    if (TextUtils.isEmpty(pixelFormat)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
                    }
                    // These options are fixed and not read from Settings.
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "init-on-prepared", 0);

                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                }
                mediaPlayer = ijkMediaPlayer;
            }
            break;
            case 3: {
                IjkExoMediaPlayer IjkExoMediaPlayer = new IjkExoMediaPlayer(SolteTroApplication.mContext);
                mediaPlayer = IjkExoMediaPlayer;
            } break;
        }

        // When this setting is on, it applies to every player type, and the built player becomes
        // the wrapper's inner player.
        if(settings.getEnableDetachedSurfaceTextureView()) {
            mediaPlayer = new TextureMediaPlayer(mediaPlayer);
        }

        return mediaPlayer;
    }

    /**
     * v is a fraction of the duration and is not clamped. For example, v = 0.5 with a 185 s
     * duration gives (int) 92.5 = 92, so the seek goes to 92000 ms; the target is always truncated
     * to whole seconds. SeekCompleteListenerWrapper restarts playback when the seek finishes.
     */
    public void seekToFraction(double v) {
        if(player == null) {
            return;
        }

        int seekTime = (int)(getDurationSeconds() * v);
        player.seekTo(seekTime * 1000);
    }


}
