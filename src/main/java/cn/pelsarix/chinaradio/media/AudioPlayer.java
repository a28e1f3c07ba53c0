/*
 * Wraps one shared MediaPlayer in static state, so callers can stream a URL, pause, resume, seek
 * and read the position without holding a reference to the player. playUrl and playUrlWithHandler
 * reuse the player after a reset and prepare it asynchronously. The listeners in this package then
 * either start playback at once or post MSG_PREPARED, MSG_COMPLETION and MSG_SEEK_COMPLETE to the
 * caller's Handler. The player is null until the first play call and again after release, and the
 * playing, position and duration queries return defaults while it is null.
 */
package cn.pelsarix.chinaradio.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import cn.soltetro.utils.DateUtils;

public class AudioPlayer {

	/**
	 * Package-visible so the prepared listeners can call start and seekTo on it directly.
	 */
	static MediaPlayer player;
	private static boolean paused;
	private static AudioPlayer instance;

	public static final int MSG_PREPARED = 10;
	public static final int MSG_COMPLETION = 11;
	public static final int MSG_SEEK_COMPLETE = 12;

	/**
	 * Last percentage reported by BufferingUpdateListener; playUrlWithHandler sets it back to 100
	 * for each new URL.
	 */
	static int bufferingPercent = 100;

	private AudioPlayer() {
	}

	public static synchronized AudioPlayer getInstance() {
		if (instance == null)
			instance = new AudioPlayer();
		return instance;
	}

	public static boolean isPlaying() {
		return null == player?false:player.isPlaying();
	}

	public static String getCurrentPositionText(){
		return player==null?"00:00":DateUtils.formatMillis(player.getCurrentPosition(),"mm:ss");
	}

	public static int getCurrentPosition(){
		return player==null?0:player.getCurrentPosition();
	}

	public static int getDuration(){
		return player==null?0:player.getDuration();
	}

	public static String getDurationText(){
		return DateUtils.formatMillis(getDuration(),"mm:ss");
	}

	public static void seekAndPlay(int position){
		if(player == null)return;
		player.seekTo(position);
		player.start();
	}

	public static int getBufferingPercent(){
		return bufferingPercent;
	}

	public static void playUrl(String data, Context context, MediaPlayer.OnCompletionListener listener) {
		if (player == null)
			player = new MediaPlayer();
		try {
			//如果已经播放，就先释放资源
			player.reset();
			player.setDataSource(data);
			player.prepareAsync();
			player.setVolume(0.5f, 0.5f);
			player.setOnPreparedListener(new StartOnPreparedListener());
			player.setOnCompletionListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playUrlWithHandler(String data, Context context, Handler h) {
		bufferingPercent = 100;
		if (player == null)
			player = new MediaPlayer();
		try {
			//如果已经播放，就先释放资源
			player.reset();
			player.setDataSource(data);
			player.prepareAsync();
			player.setVolume(0.5f, 0.5f);
			player.setOnPreparedListener(new PreparedMessageListener(h));
			player.setOnCompletionListener(new CompletionMessageListener(h));
			player.setOnSeekCompleteListener(new SeekCompleteMessageListener(h));
			player.setOnBufferingUpdateListener(new BufferingUpdateListener());
		} catch (Exception e) {
			e.printStackTrace();
			// A failed setup is reported as MSG_COMPLETION, so the handler treats it like the end
			// of playback.
			if (h != null)
				h.sendEmptyMessage(MSG_COMPLETION);
		}
	}

	public static void pause() {
		if (player == null) {
			return;
		}
		player.pause();
		paused = true;
	}

	public static void resume() {
		if (player == null) {
			return;
		}
		// Starts only a player that is not playing; either way the paused flag is cleared.
		if (!player.isPlaying()) {
			paused = false;
			player.start();
		} else {
			if (player.isPlaying()) {
				paused = false;
			}
		}
	}

	public static void release() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			// Nulling the reference makes the next play call create a fresh MediaPlayer, because a
			// released one cannot be reused.
			player = null;
		}
		paused = false;
	}
}
