/*
 * Stand-in for tv.danmaku.ijk.media.example.application.Settings, the player settings screen's store in
 * ijkplayer's example app (never published): the getters this project calls, read from the app's
 * default shared preferences, each off unless set.
 */
package tv.danmaku.ijk.media.example.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getUsingMediaCodec() {
        return mSharedPreferences.getBoolean("pref.using_media_codec", false);
    }

    public boolean getUsingMediaCodecAutoRotate() {
        return mSharedPreferences.getBoolean("pref.using_media_codec_auto_rotate", false);
    }

    public boolean getMediaCodecHandleResolutionChange() {
        return mSharedPreferences.getBoolean("pref.media_codec_handle_resolution_change", false);
    }

    public boolean getUsingOpenSLES() {
        return mSharedPreferences.getBoolean("pref.using_opensl_es", false);
    }

    public String getPixelFormat() {
        return mSharedPreferences.getString("pref.pixel_format", "");
    }

    public boolean getEnableDetachedSurfaceTextureView() {
        return mSharedPreferences.getBoolean("pref.enable_detached_surface_texture", false);
    }

    public boolean getUsingMediaDataSource() {
        return mSharedPreferences.getBoolean("pref.using_mediadatasource", false);
    }
}
