package cn.pelsarix.chinaradio;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LocaleUtils;
import cn.pelsarix.chinaradio.bluetooth.MusicService;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

/**
 * Base of the screens shown before a language is chosen (splash, guide, language pick). Unlike
 * BaseAppCmpatActivity it wraps no locale into the base context, and onCreate does not call
 * init(): the splash calls it once the user has agreed to the privacy terms.
 */
public class BaseAppCmpatWithoutLanuageActivity extends AppCompatActivity implements View.OnClickListener {
    private Handler fHandler = null;
    MediaBrowserCompat mediaBrowser;
    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new BaseAppCmpatWithoutLanuageMediaConnectionCallback(this);

    public void init() {
        // Same set-up as BaseAppCmpatActivity.init.
        LocaleUtils.setAppLocale(this, LanguageSettings.getLocale(this));
        SolteTroApplication.mContext = this;
        CommUtils.initEnvironment();
        CommUtils.initAppState(this);
        CommUtils.initSettings();
        SolteTroApplication.setIntChannelIDCode(this);
        CommUtils.initParams();
    }

    /**
     * 更新语言环境
     */
    public void initLanguage() {
        LocaleUtils.setAppLocale(this, LanguageSettings.getLocale(this));
    }

    final void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
    }

    protected void hidePlaybackControls() {
        Tool.logger().debug("ttt", "hidePlaybackControls");
    }

    /**
     * 是否把内容铺满全屏，状态栏透明
     */
    public boolean isFullSrceen() {
        return false;
    }

    public boolean isShowFloatingBall() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isFullSrceen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(int resid) {
        Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tool.logger().debug("onCreate " + this.getClass().getName());
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), connectionCallback, null);
        fHandler = new BaseAppCmpatWithoutLanuageActionHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mediaBrowser != null && !mediaBrowser.isConnected()) {
            mediaBrowser.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        if (SolteTroApplication.mContext == this) {
            SolteTroApplication.mContext = getApplicationContext();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login started for result (InvitePrizeManager.LOGIN_REQUEST_CODE): open the action page.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            fHandler.postDelayed(new BaseAppCmpatWithoutLanuageInitRunnable(this), 1000L);
        }
    }
}
