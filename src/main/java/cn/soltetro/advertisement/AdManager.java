/*
 * Shows a splash advertisement inside an inflated layout. createView must run first: it inflates
 * the layout, picks the fallback drawable and display time, and binds the views. After that, the
 * load* methods show an image, and showLocalAd plays a local video. loadVideo and
 * loadImageWithListener hand a remote URL and this object's handler to AdCacheManager. An image
 * shown by displayMedia, or as the fallback in showFromPath, fades in and queues MSG_DISMISS after
 * show_time milliseconds, while a video plays in its container with listeners bound to this
 * manager. getInstance gives one shared manager, and destroy releases it by dropping the handler,
 * activity, animation and drawable.
 */
package cn.soltetro.advertisement;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pelsarix.chinaradio.R;

import java.io.File;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 由外部调用的类，进行一些初始化操作
 */
public class AdManager {
    /**
     * Three distinct message codes for the handler. release removes all three from the queue, and
     * the image paths post MSG_DISMISS after the display time.
     */
    private static final int MSG_DISMISS = 198763;
    private static final int MSG_COUNTDOWN = 198764;
    private static final int MSG_TIMEOUT = 198765;

    /**
     * Bound to this manager and passed to AdCacheManager.loadAd. release sets it to null, and
     * after that scheduleCountdown posts nothing because it checks for null.
     */
    Handler handler = new AdMessageHandler(this);
    private Activity activity;
    private GifImageView gifImageView;
    private View adView;

    //加载的图片或者视频，对应的Drawable
    private Drawable defaultDrawable;
    /**
     * The drawable currently shown; displayMedia and showFromPath fall back to defaultDrawable
     * whenever it is null.
     */
    private Drawable imageDrawable;
    private RelativeLayout videoContainer;
    PortraitAllScreenVideoView videoView;
    TextView timerText;
    private TextView adTagText;
    FrameLayout clickView;

    private AnimationSet fadeAnimation;
    private static AdManager instance;

    /**
     * Set by loadVideo and loadImageWithListener, so a later load replaces the earlier callback.
     */
    AdLoadCallback loadListener;
    AdInteractionListener showListener;
    AdPlaybackListener clickListener;

    /*显示时长，默认3.5秒*/
    long show_time = 3500;
    int show_countdown = 15;

    /*渐变动画，1.5秒*/
    private long time = 1500;

    /*
初始化View
 */
    private void initView() {
        // Needs adView to be inflated already, which is why createView calls it last. The timer
        // text gets a close listener bound to this manager.
        gifImageView=(GifImageView)adView.findViewById(R.id.iv_gif);
        adTagText=(TextView)adView.findViewById(R.id.ader_tag_txt);
        videoContainer = (RelativeLayout) adView.findViewById(R.id.rl_video);
        timerText = (TextView) adView.findViewById(R.id.tv_timer);
        timerText.setOnClickListener(new AdCloseClickListener(this));
        videoView = (PortraitAllScreenVideoView) adView.findViewById(R.id.videoview);
        clickView=(FrameLayout)adView.findViewById(R.id.video_clickview);
    }

    /*
    初始化广告，指定默认图片和展示时间，未指定默认图片时使用应用图标
     */
    public View createView(Activity activity, @NonNull AdConfig config) {
        // With no activity nothing is inflated, every view field stays unset, and the caller gets
        // null.
        if (activity == null) {
            return null;
        }
        // Inflated with no parent, so the caller must attach the returned view itself.
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_layout, null);

        if (config.default_drawable == null){
            defaultDrawable =activity.getResources().getDrawable(R.drawable.ic_launcher);
        }else {
            defaultDrawable = config.default_drawable;
        }
        // A configured positive time replaces the 3500 ms default. A GIF later replaces it again with
        // 4500 ms.
        if (config.ad_show_time > 0) {
            show_time = config.ad_show_time;
        }
        this.activity = activity;
        // A single AnimationSet is built here and reused by every later display call until release
        // drops it.
        fadeAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);//从完全透明到完全不透明
        alphaAnimation.setDuration(time);//动画时间1.5秒
        fadeAnimation.addAnimation(alphaAnimation);
        initView();
        return adView;
    }

    /**
     * 展示本地视频
     *
     * @param path 已经下载下来的本地视频路径。不可为空。
     */
    public void showLocalAd(@NonNull String path) {
        // Does nothing once the activity is null or finishing. An empty path shows a toast and
        // returns before any view is touched.
        if (activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, "path is null", Toast.LENGTH_LONG).show();
                return;
            }
            showFromPath(path);
        }
    }

    /*
    加载视频，成功后，通过传入的AdLoadCallback回调
    timeout 表示加载超时时间
     */
    public void loadVideo(@NonNull final String remote_url, @NonNull AdLoadCallback listener, int timeout) {
        if (activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(remote_url)) {
                Toast.makeText(activity, "url is null", Toast.LENGTH_LONG).show();
                return;
            }
            this.loadListener = listener;
            // The handler is passed so the cache manager can report back by message; the timeout
            // is passed on unchanged.
            AdCacheManager.loadAd(activity, remote_url, FileType.VIDEO, handler, timeout);
        }
    }

    /*
播放视频
 */
    private boolean playVideo(String path) {
        // Returns true only when the path is non-empty, the file exists and playback has been
        // started. A missing file, for example, returns false, and showFromPath then shows the
        // image instead.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                videoContainer.setVisibility(View.VISIBLE);
                videoView.setVideoPath(file.getAbsolutePath());
                // Each playback listener receives this manager so it can act on the ad when
                // playback ends, is prepared or fails.
                videoView.setOnCompletionListener(new AdCompletionListener(this));
                videoView.setOnPreparedListener(new AdPreparedListener(this));
                videoView.setOnErrorListener(new AdErrorListener(this));
                videoView.start();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /*
    销毁视频
     */
    private void release() {
        // Queued messages are cleared before the handler reference is dropped, so no pending
        // dismiss or timeout is delivered after release.
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeMessages(MSG_DISMISS);
        }
        handler = null;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (gifImageView != null) {
            gifImageView.setImageBitmap(null);
            gifImageView.setImageDrawable(null);
        }

        if (imageDrawable != null) {
            imageDrawable = null;
        }
        fadeAnimation = null;
        activity = null;
    }

    /**
     * Releases the shared instance, which need not be this object, and clears it so the next
     * getInstance builds a fresh manager.
     */
    final void destroy() {
        if (instance != null) {
            instance.release();
        }
        instance = null;
    }

    public void setShowListener(AdInteractionListener adInteractionListener) {
        this.showListener = adInteractionListener;
    }

    public void setClickListener(AdPlaybackListener adPlaybackListener) {
        this.clickListener = adPlaybackListener;
    }

    /**
     * 从地址加载图片
     */
    public void loadImage(String remoteUrl) {
        // Ignored when the activity is null or finishing. Each load* variant passes its one source
        // to displayMedia with the other three set to null.
        if (activity != null && !activity.isFinishing())
            displayMedia(remoteUrl, null, null, null);
    }

    /**
     * 从SD卡读取图片
     *
     * @param file
     */
    public void loadImageFile(File file) {
        if (activity != null && !activity.isFinishing())
            displayMedia(null, file, null, null);
    }

    /**
     * 从inputstream中读取图片
     *
     * @param inputStream
     */
    public void loadImageStream(InputStream inputStream) {
        if (activity != null && !activity.isFinishing())
            displayMedia(null, null, inputStream, null);
    }

    /**
     * 从bytes[]中读取图片
     *
     * @param bytes
     */
    public void loadImageBytes(byte[] bytes) {
        if (activity != null && !activity.isFinishing())
            displayMedia(null, null, null, bytes);
    }

    /*
仅加载图片，成功后，通过传入的AdLoadCallback回调
 */
    public void loadImageWithListener(String remoteUrl, AdLoadCallback listener, int timeout) {
        if (activity != null && !activity.isFinishing()) {
            this.loadListener = listener;
            AdCacheManager.loadAd(activity, remoteUrl, FileType.IMAGE, handler, timeout);
        }
    }

    /**
     * 展示图片
     *
     * @param remoteUrl   图片网络地址
     * @param file        传入file后，初始化gif或者bitmap
     * @param inputStream 传入inputStream后，初始化gif或者bitmap
     * @param bytes       传入bytes[]后，初始化gif或者bitmap
     */
    private void displayMedia(String remoteUrl, File file, InputStream inputStream, byte[] bytes) {
        // AdDrawableLoader works from whichever source argument is non-null. The ad tag appears,
        // and the image accepts clicks, only when a drawable comes back.
        imageDrawable = AdDrawableLoader.loadDrawable(activity, remoteUrl, file, inputStream, bytes);
        if (imageDrawable != null) {
            adTagText.setVisibility(View.VISIBLE);
        } else {
            adTagText.setVisibility(View.GONE);
        }
        if (imageDrawable == null) {
            imageDrawable = defaultDrawable;
        } else {
            gifImageView.setOnClickListener(new AdBannerClickListener(this));
        }
        if (imageDrawable != null) {
            // Example: 1500 + 3000 = 4500 ms, which overrides any configured time. Because
            // show_time is a field, later images on this manager also wait 4500 ms.
            if (imageDrawable instanceof GifDrawable) {
                show_time = time + 3000;//3秒+渐变动画呈现的时间
            }
            if (showListener != null) {
                showListener.onShow();
            }

            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.startAnimation(fadeAnimation);
            gifImageView.setImageDrawable(imageDrawable);
        }
        // Posted even when neither a loaded nor a default drawable exists, so a dismiss always
        // follows a display call.
        handler.sendEmptyMessageDelayed(MSG_DISMISS, show_time);

    }

    /**
     * Creates the shared manager on first use. There is no locking, so concurrent first calls
     * could each create one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /*
    展示广告
     */
    final void showFromPath(String path) {
        // The image fallback runs only when the video could not be started.
        boolean playSuccess = playVideo(path);
        if (!playSuccess) {
            if (imageDrawable == null) {
                imageDrawable = defaultDrawable;
            }
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.startAnimation(fadeAnimation);
            gifImageView.setImageDrawable(imageDrawable);
            handler.sendEmptyMessageDelayed(MSG_DISMISS, show_time);
        }
    }

    /*
    倒计时
     */
    final void scheduleCountdown() {
        // After release both activity and handler are null, so nothing is posted. Otherwise
        // MSG_DISMISS is queued one second ahead.
        if (activity != null && !activity.isFinishing() && handler != null) {
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 1000);
        }
    }

}
