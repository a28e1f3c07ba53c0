/*
 * Media service that owns a MediaSessionCompat and publishes it to browser clients. onCreate
 * builds the session and, from API 26, a foreground notification. Each onStartCommand registers
 * WiredControler with AudioManager as the media button receiver, activates the session and passes
 * the start intent to MediaButtonReceiver, which routes media keys to MediaButtonCallback. From
 * API 21, PlayerEngine playback states are copied onto the session. onDestroy undoes these steps.
 */
package cn.pelsarix.chinaradio.bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.soltetro.utils.WiredControler;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicService extends MediaBrowserServiceCompat
    implements PlayerEngine.PlaybackListener {

    /**
     * 30 * 1000 ms is 30 seconds between the latest start command and the delayed handler message.
     */
    private static final int IDLE_TIMEOUT_MS = 30 * 1000;
    private static final String CHANNEL_ID= "music";
    /**
     * Package-private so MediaButtonCallback can reactivate it; null until initMediaSession runs.
     */
    MediaSessionCompat mediaSession;
    private final ServiceHandler handler = new ServiceHandler(this);
    private static final CharSequence CHANNEL_NAME = "music";
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    public MusicService() {
        super();
    }

    /**
     * Holds the service only through a WeakReference, so a queued delayed message does not keep a
     * destroyed service reachable.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<MusicService> service;

        private ServiceHandler(MusicService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Before API 21 the session is built with an explicit media button component and a play
     * pending intent. From 21 the plain constructor is used and the service registers as a
     * PlayerEngine listener, which onDestroy removes under the same version check.
     */
    private void initMediaSession() {
        if (Build.VERSION.SDK_INT <21){
            Tool.getLogger().debug("MusicServiceSDK_INT <21");
            mediaSession = new MediaSessionCompat(
                    this, "MusicService", new ComponentName(this,MusicService.class) ,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(getApplicationContext(), PlaybackStateCompat.ACTION_PLAY));
        } else {
            Tool.getLogger().debug("MusicServiceSDK_INT>=21");
            mediaSession = new MediaSessionCompat(this, "MusicService");
            PlayerEngine.getInstance().addPlaybackListener(this);
        }
        setSessionToken(mediaSession.getSessionToken());
        // Request code 100 with FLAG_UPDATE_CURRENT means a repeat call updates the same broadcast
        // intent to WiredControler instead of adding another.
        mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 100,
            new Intent(this, WiredControler.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        mediaSession.setCallback(new MediaButtonCallback(this));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
            | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS );
        Context context = getApplicationContext();
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context, 99, new Intent(context, PlayActivity.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mediaSession.setSessionActivity(pendingIntent);
    }

    /**
     * Called on every start command; the AudioManager and component are created once and reused,
     * so repeated starts register the same receiver again.
     */
    private void registerMediaButtonReceiver() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new ComponentName(this,WiredControler.class.getName());
        }
        Tool.getLogger().debug("playserver  registerMediaBtn  ");
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    /**
     * Does nothing unless a register call has fetched the AudioManager; clearing the component
     * makes the next registration build a new one.
     */
    private void unregisterMediaButtonReceiver() {
        if (audioManager != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Tool.getLogger().debug("MusicServiceOncreate");
        initMediaSession();
        // Notification channels exist only from API 26, so the channel, its notification and the
        // startForeground call all sit in this branch; the notification id is the int of a string
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(),
                CHANNEL_ID);
            // A foreground notification needs a small icon, or the system rejects it.
            builder.setSmallIcon(android.R.drawable.ic_media_play);
            Notification notification = builder.build();
            startForeground(R.string.local_service_label, notification);
        }
    }

    @Override
    public void onDestroy() {
        Tool.getLogger().debug("MusicServiceonDestroy");
        // Removing all messages keeps the delayed idle message from reaching the handler after the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= 21) {
            PlayerEngine.getInstance().removePlaybackListener(this);
        }
        mediaSession.release();
        unregisterMediaButtonReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tool.getLogger().debug("MusicServiceonStartCommand");
        Tool.getLogger().debug("MusicServiceonStartCommandmSession==null:" + (mediaSession == null));
        if (mediaSession == null) {
            initMediaSession();
        }
        registerMediaButtonReceiver();
        Tool.getLogger().debug("MusicServiceonStartCommandmSession==true:" + mediaSession.isActive());
        mediaSession.setActive(true);
        // Key events in a media button intent reach the session callback, MediaButtonCallback; the
        // session is activated just before, so it is active when they are handled.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // Each start cancels the previous idle message and schedules a new one, so it fires 30000
        // ms after the latest start.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, IDLE_TIMEOUT_MS);
        return START_STICKY;
    }


    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(
        @NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        Tool.getLogger().debug("OnGetRoot: clientPackageName="+ clientPackageName +",getPackageName:"+getPackageName());
        // Other packages still get a non-null root, so they can connect and reach the session, but
        // under the empty-root id; only this app's own package gets MEDIA_ID_ROOT.
        if (!getPackageName().equals(clientPackageName)) {
            return new MediaBrowserServiceCompat.BrowserRoot("MEDIA_ID_EMPTY_ROOT", null);
        }
        return new MediaBrowserServiceCompat.BrowserRoot("MEDIA_ID_ROOT", null);
    }

    @Override
    public void onLoadChildren(
        @NonNull String parentId,@NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        // Copies each engine state to the session so controllers see it; the check skips updates
        // while no session exists.
        if (mediaSession != null) {
            mediaSession.setPlaybackState(playbackState);
        }

    }

    private Bundle sessionExtras;
}
