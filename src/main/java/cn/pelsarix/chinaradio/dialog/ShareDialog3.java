/*
 * Bottom-sheet dialog that shares one item either as a generated image or as a link to WeChat,
 * WeChat Moments, Facebook, Sina Weibo or Twitter. A caller passes content through share or
 * shareGeneral. These store a deep copy of the SharedData and bind its texts and icon into both
 * the visible layout and a second layout inflated without a parent. They then start loading the
 * logo through ImageLoadListener2 and switch to image mode. While the progress bar is visible in
 * image mode, share buttons only show a wait toast. Helper classes receive this dialog and can
 * reach its package-private bitmaps, views and handlers, and dismiss clears the handler's pending
 * messages.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.thirdparty.ShareCallback;
import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.soltetro.utils.TextDrawableUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ShareDialog3 extends Dialog implements View.OnClickListener {
    /**
     * Facebook and Twitter image-mode shares point image_url at this fixed file under the app's
     * base path.
     */
    public static final String shareImagePath = FileUtils.getBasePath() + "sharegeneral.png";
    private ImageView logoBigView;
    private LinearLayout imgLayout;
    private LinearLayout urlLayout;
    View shareView;
    /**
     * Current share payload, replaced in share by a deep copy, then mutated by onClick and
     * selectShareMode (bmp, image_url, isOnlyWechatPic) without touching the caller's object.
     */
    SharedData sharedData = new SharedData();
    private TextView closeView;
    private TextView descView;
    private TextView nameView;
    private TextView imageDesView;
    private TextView sloganView;
    private TextView topTitleView;
    private ImageView wechatView;
    private ImageView twitterView;
    private ImageView wechatMomentsView;
    private ImageView sinaView;
    private ImageView facebookView;
    private ImageView head2View;
    private ImageView bgView;
    ImageView imageView;
    private ImageView logoView;
    /**
     * Package-private so helper classes can set them; recycleBitmaps releases thumbBitmap and
     * cachedBitmap only, and imageBitmap is read here but never assigned in this class.
     */
    Bitmap cachedBitmap;
    Bitmap thumbBitmap;
    Bitmap imageBitmap;
    ProgressBar progressBar;
    private Handler shareHandler;
    private Activity activity;
    /**
     * Inflated in initViews with no parent and never set as the content view.
     */
    View radioLayoutView;
    ImageView qrCodeView;
    /**
     * Created lazily in bindData and set back to null in dismiss, so each bind after a dismiss
     * gets a new handler.
     */
    Handler dismissHandler = null;
    private ImageView choseUrlView;
    private ImageView choseImgView;
    /**
     * True for image mode, false for link mode; it starts in image mode, and share resets it to
     * image mode.
     */
    private boolean imageOnly = true;

    public ShareDialog3(Activity context) {
        super(context, R.style._dialog_bg);
        // Only outside touches are ignored; cancel() from the close button still closes the
        // dialog.
        this.setCanceledOnTouchOutside(false);

        this.activity = context;
        // 初始化
        initViews();
    }

    @Override
    public void dismiss() {
        // After the window closes, pending messages 110 to 113 are removed so none reach this
        // dialog later, and the handler is dropped.
        super.dismiss();
        if (dismissHandler != null) {
            dismissHandler.removeMessages(110);
            dismissHandler.removeMessages(111);
            dismissHandler.removeMessages(112);
            dismissHandler.removeMessages(113);
            dismissHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_closed:
                // cancel() ends in dismiss(), so the handler cleanup above still runs.
                this.cancel();
                break;
            case R.id.iv_wechat://微信
                // Blocks only in image mode while the progress bar shows; in link mode the share
                // goes ahead at once.
                if(progressBar.getVisibility() == View.VISIBLE && imageOnly) {
                    Toast.makeText(activity,"正在加载图片请稍候",Toast.LENGTH_SHORT).show();
                    return;
                }
                // WeChat gets sharedData as is; the mode travels in isOnlyWechatPic set by
                // setOnlyWechatPic.
                ThirdPartyManager.getInstance().shareWithCallback(
                        ShareMode.WECHAT, shareHandler, activity, sharedData, shareListener);
                break;
            case R.id.iv_wechat_moments://朋友圈
                if(progressBar.getVisibility() == View.VISIBLE && imageOnly) {
                    Toast.makeText(activity,"正在加载图片请稍候",Toast.LENGTH_SHORT).show();
                    return;
                }
                ThirdPartyManager.getInstance().shareWithCallback(
                        ShareMode.WECHATRINF, shareHandler, activity, sharedData, shareListener);
                break;
            case R.id.iv_facebook:
                if(progressBar.getVisibility() == View.VISIBLE && imageOnly) {
                    Toast.makeText(activity,"正在加载图片请稍候",Toast.LENGTH_SHORT).show();
                    return;
                }
                // In image mode image_url is switched to the local share file; in link mode bmp is
                // cleared so no bitmap is attached.
                if(imageOnly) {
                    sharedData.image_url = shareImagePath;
                }else {
                    sharedData.bmp = null;
                }
                ThirdPartyManager.getInstance().shareWithCallback(ShareMode.FACEBOOK,
                        shareHandler, activity, sharedData, shareListener);
                break;
            case R.id.iv_sina://新浪微博
                if(progressBar.getVisibility() == View.VISIBLE && imageOnly) {
                    Toast.makeText(activity,"正在加载图片请稍候",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sina keeps image_url unchanged and only drops the bitmap in link mode.
                if(!imageOnly) {
                    sharedData.bmp = null;
                }
                ThirdPartyManager.getInstance().shareWithCallback(
                        ShareMode.SINA, shareHandler, activity, sharedData, shareListener);
                break;
            case R.id.iv_twitter:
                if(progressBar.getVisibility() == View.VISIBLE && imageOnly) {
                    Toast.makeText(activity,"正在加载图片请稍候",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(imageOnly) {
                    sharedData.image_url = shareImagePath;
                }else {
                    sharedData.bmp = null;
                }
                ThirdPartyManager.getInstance().shareWithCallback(ShareMode.TWITTER,
                        shareHandler, activity, sharedData, shareListener);
                break;
            case R.id.iv_chose_img:
                selectShareMode(true);
                break;
            case R.id.iv_chose_url:
                selectShareMode(false);
                break;
            case R.id.ll_img:
                // The preview page opens only after loading has ended and imageBitmap is non-null.
                if (progressBar.getVisibility() == View.VISIBLE || imageBitmap == null)
                    return;
                ActivityNavigator.openEmptyPage(getContext());
                break;
        }
    }

    @Override
    public void show() {
        // On each show, the window is anchored to the bottom at full screen width with
        // wrap-content height before super.show().
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style._dialog_animation); // 添加动画
        layoutParams.width = CommUtils.getScreenWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        super.show();
    }

    /**
     * 初始化
     */
    private void initViews() {
        shareView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_share_to_image_general, null);
        setContentView(shareView);

        radioLayoutView = LayoutInflater.from(getContext()).inflate(
                R.layout.share_radio_layout, null);
        // Must run before bindData, which writes into nameView, bgView and the other views found
        // here.
        findRadioLayoutViews();

        // 取得控件
        closeView = (TextView) shareView.findViewById(R.id.tv_closed);
        descView = (TextView) shareView.findViewById(R.id.tv_des);
        wechatView = (ImageView) shareView.findViewById(R.id.iv_wechat);
        wechatMomentsView = (ImageView) shareView.findViewById(R.id.iv_wechat_moments);
        sinaView = (ImageView) shareView.findViewById(R.id.iv_sina);
        facebookView = (ImageView) shareView.findViewById(R.id.iv_facebook);
        twitterView = (ImageView) shareView.findViewById(R.id.iv_twitter);
        imageView = (ImageView) shareView.findViewById(R.id.iv_image);
        head2View = (ImageView) shareView.findViewById(R.id.iv_head2);
        choseImgView = (ImageView) shareView.findViewById(R.id.iv_chose_img);
        choseUrlView = (ImageView) shareView.findViewById(R.id.iv_chose_url);
        imgLayout = (LinearLayout) shareView.findViewById(R.id.ll_img);
        urlLayout = (LinearLayout) shareView.findViewById(R.id.ll_url);
        progressBar = (ProgressBar) shareView.findViewById(R.id.pb);

        // ll_url gets no listener, so link mode is chosen only through iv_chose_url.
        imgLayout.setOnClickListener(this);
        // 设置点击事件
        closeView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        wechatMomentsView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        twitterView.setOnClickListener(this);
        choseImgView.setOnClickListener(this);
        choseUrlView.setOnClickListener(this);
    }

    /**
     * 启动后台线程
     */
    final void startImageThread() {
        // Each call starts a new QrCodeThread that holds this dialog.
        QrCodeThread thread = new QrCodeThread(this);
        thread.start();
    }

    private void bindData() {
        // Reused across binds until dismiss clears it.
        if (dismissHandler == null) {
            dismissHandler = new ShareImageHandler2(this);
        }

        // Set visible at bind time and not hidden anywhere in this class; it gates image-mode
        // sharing and the preview.
        progressBar.setVisibility(View.VISIBLE);

        String name = sharedData.img_title;
        String description = sharedData.title;
        String des = sharedData.img_subTitle;
        String icon = sharedData.img_image_url;
        // A null or empty icon shows the bundled default; the same icon value is still passed to
        // loadImage below.
        if (TextUtils.isEmpty(icon)) {
            head2View.setImageResource(R.drawable.default_radio);
        } else {
            CommUtils.displayImage(head2View, icon,
                    SolteTroApplication.getRadioOption());
        }

        descView.setText(description);
        nameView.setText(name);

        imageDesView.setText(des);
        // Clears any live icon left from an earlier RADIO_LIVE bind; only the RADIO_LIVE case adds
        // it back.
        imageDesView.setCompoundDrawables(null, null, null, null);
        sloganView.setText("超有料，等你来");

        // Defaults to the small logo with radio options; SPECIAL shows and targets logoBigView
        // instead, and DJ keeps the small logo but switches to DJ options.
        ImageView topLogoView = logoView;
        DisplayImageOptions options = SolteTroApplication.getRadioOption();
        // Hidden on every bind so that only the SPECIAL case shows it.
        logoBigView.setVisibility(View.GONE);

        switch (sharedData.contentType){
            case ALBUM_DETAIL:
                bgView.setImageResource(R.drawable.bg_share_chapter);
                topTitleView.setText("我在听");
                break;
            case ALBUM_CHAPTER:
                bgView.setImageResource(R.drawable.bg_share_chapter);
                topTitleView.setText("我在听");
                break;
            case RADIO_DETAIL:
                bgView.setImageResource(R.drawable.bg_share_radio);
                topTitleView.setText("我在听");
                break;
            case RADIO_PROGRAM:
                bgView.setImageResource(R.drawable.bg_share_radio);
                topTitleView.setText("我在听");
                break;
            case RADIO_LIVE:
                TextDrawableUtils.setLeftDrawable(imageDesView,R.drawable.ic_live_share);
                bgView.setImageResource(R.drawable.bg_share_radio);
                topTitleView.setText("我在听");
                break;
            case SPECIAL:
                logoBigView.setVisibility(View.VISIBLE);
                topLogoView = logoBigView;
                bgView.setImageResource(R.drawable.bg_share_special);
                topTitleView.setText("我在看");
                break;
            case DJ:
                bgView.setImageResource(R.drawable.bg_share_dj);
                options = SolteTroApplication.getDjOption();
                topTitleView.setText("我在ChinaRadio");
                break;
            default:
                bgView.setImageResource(R.drawable.bg_share_radio);
                topTitleView.setText("我在听");
                break;
        }

        // Loads into whichever logo view and options the switch chose, with ImageLoadListener2
        // receiving the result.
        loadImage(topLogoView, icon, options);
    }

    private void findRadioLayoutViews() {
        bgView = (ImageView) radioLayoutView.findViewById(R.id.iv_image_bg);
        topTitleView = (TextView) radioLayoutView.findViewById(R.id.tv_top_title);
        logoView = (ImageView) radioLayoutView.findViewById(R.id.iv_logo);
        logoBigView = (ImageView) radioLayoutView.findViewById(R.id.iv_logo_big);
        // Starts hidden until a SPECIAL bind makes it visible.
        logoBigView.setVisibility(View.GONE);
        nameView = (TextView) radioLayoutView.findViewById(R.id.tv_name);
        imageDesView = (TextView) radioLayoutView.findViewById(R.id.tv_img_des);
        sloganView = (TextView) radioLayoutView.findViewById(R.id.tv_subTitle);
        qrCodeView = (ImageView) radioLayoutView.findViewById(R.id.iv_qrcode);

    }

    public void shareGeneral(GeneralBaseData bean, Handler shareHandler,int index) {
        // Builds the payload from the bean and index, then follows the same path as share.
        SharedData sharedData =  new SharedData().init(bean, index);
        share(sharedData,shareHandler);
    }

    public void share(SharedData sharedData,Handler shareHandler) {
        // The copy must be stored before bindData and selectShareMode, since both read and write
        // this.sharedData.
        this.sharedData =  SerializationUtils.deepCopy(sharedData);
        this.shareHandler = shareHandler;
        bindData();
        // Always ends in image mode, copying imageBitmap into bmp when one exists.
        selectShareMode(true);
    }


    /**
     * 加载图片并设置回调
     */
    private void loadImage(ImageView loadImg, String url,
                           DisplayImageOptions options) {
        // 加载图片
        try {
            // Exceptions thrown synchronously by displayImage are printed and swallowed.
            CommUtils.displayImage(loadImg, url, options, new ImageLoadListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnlyWechatPic(boolean image) {
        this.imageOnly = image;
        // Mirrors the mode into the current payload, so it must run after sharedData is replaced;
        // share keeps that order.
        if(imageOnly) {
            sharedData.isOnlyWechatPic = true;
        }else {
            sharedData.isOnlyWechatPic = false;
        }
    }

    /**
     * 回收Bitmap
     */
    final void recycleBitmaps() {
        // Each reference is nulled after recycle so a second call does not recycle the same bitmap
        // twice.
        if (thumbBitmap != null) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    private void selectShareMode(boolean chooseImage) {

        setOnlyWechatPic(chooseImage);
        if (chooseImage) {
            // With no imageBitmap, bmp keeps whatever value the payload already had.
            if (imageBitmap != null) {
                sharedData.bmp = imageBitmap;
            }
            choseImgView.setImageResource(R.drawable.ic_share_chose);
            choseUrlView.setImageResource(R.drawable.ic_share_unchose);
            // The opaque grey highlight marks the selected option, while the other layout's
            // background is made fully transparent.
            imgLayout.setBackgroundColor(0xFFE2E2E2);
            urlLayout.setBackgroundColor(0x00000000);
        } else {
            choseImgView.setImageResource(R.drawable.ic_share_unchose);
            choseUrlView.setImageResource(R.drawable.ic_share_chose);
            imgLayout.setBackgroundColor(0x00000000);
            urlLayout.setBackgroundColor(0xFFE2E2E2);
        }

    }

    /**
     * Field initializers run before the constructor body, so this callback exists before initViews
     * and any click; it holds this dialog.
     */
    ShareCallback shareListener = new DismissShareCallback(this);
}
