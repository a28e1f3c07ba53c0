/*
 * A bottom-sheet share panel limited to WeChat and WeChat Moments that creates its own
 * ShareDialogHandler rather than taking one from the caller. A platform tap passes the dialog's
 * SharedData, that handler and the activity to ThirdPartyManager. Messages sent to that handler
 * are what close the dialog and can notify the activity. Unlike ShareDialog2, a platform tap does
 * not dismiss the panel itself. setShareData must run before a Moments tap, because that case
 * reads sharedData fields directly.
 */
package cn.pelsarix.chinaradio.dialog;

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

import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class ShareInnerHandlerDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private LinearLayout shareLayout;
    private ImageView wechatMomentsButton;
    private TextView titleView;
    private ImageView wechatButton;
    /**
     * Package-visible so that ShareDialogHandler can check whether the activity is a
     * SolteTro_Action.
     */
    AppCompatActivity activity;
    private SharedData sharedData;
    /**
     * Created together with the dialog, so the Handler is bound to the Looper of the thread that
     * constructs the dialog.
     */
    private Handler handler = new ShareDialogHandler(this);
    View contentView;

    public ShareInnerHandlerDialog(AppCompatActivity activity) {
        super(activity, R.style._dialog_bg);
        this.activity = activity;
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        // As in ShareDialog2, the view is inflated first and installed later by
        // setContentView(contentView), so the listeners attach to the views that are shown.
        this.contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_with_innerhandler, null);
        setContentView(R.layout.dialog_share_with_innerhandler);
        this.closeButton = (ImageView) contentView.findViewById(R.id.iv_closed);
        this.shareLayout = (LinearLayout) contentView.findViewById(R.id.layout1);
        this.wechatButton = (ImageView) contentView.findViewById(R.id.iv_wechat);
        this.wechatMomentsButton = (ImageView) contentView.findViewById(R.id.iv_wechat_moments);
        this.titleView = (TextView) contentView.findViewById(R.id.textView);
        setContentView(this.contentView);
        this.closeButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.wechatMomentsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closed:
                // Only the close button calls cancel(); the platform cases leave the panel open
                // until ShareDialogHandler dismisses it.
                cancel();
                break;
            case R.id.iv_wechat:
                ThirdPartyManager.getInstance().share(ShareMode.WECHAT,handler, activity,sharedData);
                break;
            case R.id.iv_wechat_moments:
                // Moments uses the subtitle as the title for this share only; the caller's
                // title is put back afterwards.
                String originalTitle = sharedData.title;
                sharedData.title = sharedData.subTitle;
                ThirdPartyManager.getInstance().share(ShareMode.WECHATRINF,handler, activity,sharedData);
                sharedData.title = originalTitle;
                break;
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style._dialog_animation);
        lp.width = CommUtils.getScreenWidth();
        lp.height = -2;
        window.setAttributes(lp);
        super.show();
    }

    public void setShareData(SharedData data) {
        sharedData = data;
    }
}
