/*
 * Stand-in for the ijkplayer API class tv.danmaku.ijk.media.player.TextureMediaPlayer: a player that
 * keeps its video surface apart from the view; here it hands every call on to the player it wraps.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class TextureMediaPlayer implements IMediaPlayer {
    private final IMediaPlayer backEndMediaPlayer;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        this.backEndMediaPlayer = backEndMediaPlayer;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        backEndMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        backEndMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) throws IOException {
        backEndMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public void prepareAsync() {
        backEndMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        backEndMediaPlayer.start();
    }

    @Override
    public void stop() {
        backEndMediaPlayer.stop();
    }

    @Override
    public void pause() {
        backEndMediaPlayer.pause();
    }

    @Override
    public void seekTo(long msec) {
        backEndMediaPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return backEndMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return backEndMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return backEndMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        backEndMediaPlayer.release();
    }

    @Override
    public void reset() {
        backEndMediaPlayer.reset();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        backEndMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        backEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        backEndMediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        backEndMediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        backEndMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        backEndMediaPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        backEndMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        backEndMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        backEndMediaPlayer.setOnTimedTextListener(listener);
    }
}
