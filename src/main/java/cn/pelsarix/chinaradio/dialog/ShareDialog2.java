/*
 * A bottom-sheet share panel that hands the current SharedData to ThirdPartyManager for the
 * platform the user taps: Facebook, Sina, Twitter, WeChat or WeChat Moments. Callers supply the
 * data and a Handler through setShareData or setShareDataFromProtocol, and onClick passes both on
 * exactly as stored. Any click, including close, ends with dismiss(), so the panel closes as soon
 * as a share is handed off. show() sizes the window to the screen width and anchors it to the
 * bottom before displaying it.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private LinearLayout shareLayout;
    private ImageView facebookButton;
    private ImageView wechatMomentsButton;
    public ImageView sinaButton;
    private TextView titleView;
    private ImageView twitterButton;
    private ImageView wechatButton;
    private Activity activity;
    private SharedData sharedData;
    /**
     * Supplied by the caller through setShareData and passed unchanged to every share call.
     */
    private Handler handler;
    View contentView;

    public ShareDialog2(Activity activity) {
        super(activity, R.style._dialog_bg);
        this.activity = activity;
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        // The layout is inflated into contentView so its children can be looked up. The later
        // setContentView(contentView) replaces the layout set on the next line, so the listeners
        // below attach to the views that are actually shown.
        this.contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(R.layout.dialog_share);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.iv_closed);
        this.shareLayout = (LinearLayout) this.contentView.findViewById(R.id.layout1);
        this.twitterButton = (ImageView) this.contentView.findViewById(R.id.iv_twitter);
        this.facebookButton = (ImageView) this.contentView.findViewById(R.id.iv_facebook);
        this.wechatButton = (ImageView) this.contentView.findViewById(R.id.iv_wechat);
        this.wechatMomentsButton = (ImageView) this.contentView.findViewById(R.id.iv_wechat_moments);
        this.sinaButton = (ImageView) this.contentView.findViewById(R.id.iv_sina);
        this.titleView = (TextView) this.contentView.findViewById(R.id.textView);
        setContentView(contentView);
        this.closeButton.setOnClickListener(this);
        this.twitterButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.sinaButton.setOnClickListener(this);
        this.wechatMomentsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closed:
                cancel();
                break;
            case R.id.iv_facebook:
                ThirdPartyManager.getInstance().share(ShareMode.FACEBOOK,handler, activity,sharedData);
                break;
            case R.id.iv_sina:
                ThirdPartyManager.getInstance().share(ShareMode.SINA,handler, activity,sharedData);
                 break;
            case R.id.iv_twitter:
                ThirdPartyManager.getInstance().share(ShareMode.TWITTER,handler, activity,sharedData);
                break;
            case R.id.iv_wechat:
                ThirdPartyManager.getInstance().share(ShareMode.WECHAT,handler, activity,sharedData);
                break;
            case R.id.iv_wechat_moments:
                ThirdPartyManager.getInstance().share(ShareMode.WECHATRINF,handler, activity,sharedData);
                break;
            default:
                break;
        }
        // This runs after every case, so the close button triggers both cancel() and dismiss(),
        // and a share tap closes the panel right after the hand-off.
        dismiss();
    }

    @Override
    public void show() {
        Window window = getWindow();
        // These window changes are made before super.show(), so the first display already has
        // bottom gravity, full screen width, wrap-content height (-2) and the _dialog_animation
        // style.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style._dialog_animation);
        lp.width = CommUtils.getScreenWidth();
        lp.height = -2;
        window.setAttributes(lp);
        super.show();
    }

    /**
     * Builds SharedData from protocol data through SharedData.init and stores it with the handler,
     * replacing any earlier data.
     */
    public void setShareDataFromProtocol(GeneralBaseData data,Handler handler) {
        setShareData(new SharedData().init(data),handler);
    }

    public void setShareData(SharedData data,Handler handler) {
        sharedData = data;
        this.handler = handler;
    }
}
