/*
 * Bottom-anchored dialog that lets the signed-in user invite others by sharing either a generated
 * invite picture or a link to Sina or WeChat. Construction reads the user's photo, nickname and
 * invite URL, then either starts ShareImageThread at once when there is no photo or passes the
 * photo to the image loader with an ImageLoadListener. That thread fills the bitmap fields, which
 * recycleBitmaps later frees. The picture/link toggle rewrites the single SharedData object that
 * every share button then hands to ThirdPartyManager with its own title and text.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;

import com.kobais.common.Tool;

public class InviteShareDialog extends Dialog implements android.view.View.OnClickListener {
    View contentView;
    /**
     * The finished invite picture; prepareShareData copies it into the share data only while it is
     * non-null.
     */
    Bitmap shareBitmap;
    String userName;
    /**
     * ShareImageThread sends this handler message 110 once the picture has been saved.
     */
    Handler handler = new ShareImageHandler(this);
    /**
     * These bitmap fields are filled by ShareImageThread while it composes the picture;
     * recycleBitmaps recycles and nulls each one.
     */
    Bitmap qrBitmap;
    ImageView imageView;
    public ImageView sinaView;
    AppCompatActivity activity;
    Bitmap inviteTextBitmap;
    Bitmap textBitmap;
    Bitmap compositeBitmap;
    Bitmap backgroundBitmap;
    Bitmap headBitmap;
    String headUrl;
    private TextView closeButton;
    private TextView descView;
    private ImageView wechatView;
    private ImageView momentsView;
    private ImageView headView;
    private LinearLayout imgLayout;
    private LinearLayout urlLayout;
    private ImageView imgChoiceView;
    private ImageView urlChoiceView;
    ProgressBar progressBar;
    SharedData shareData;
    /**
     * True when sharing the picture, false for the link; set by the constructor and then only
     * through prepareShareData.
     */
    private boolean imageMode;
    /**
     * Starts empty, is replaced with the invite URL in initViews, and is also the text encoded
     * into the QR code.
     */
    String shareUrl;

    public InviteShareDialog(AppCompatActivity activity) {
        super(activity, R.style._dialog_bg);
        this.imageMode = true;
        this.shareUrl = "";
        // A tap outside leaves the dialog open; the close button cancels it.
        this.setCanceledOnTouchOutside(false);
        this.activity = activity;
        // initViews runs after activity is assigned because the thread it may start reads
        // activity; it also creates shareData, so nothing can use shareData before this call.
        this.initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_closed: {
                this.cancel();
                break;
            }
            case R.id.iv_chose_img: {
                this.updateChoice(true);
                break;
            }
            case R.id.iv_chose_url: {
                this.updateChoice(false);
                break;
            }
            case R.id.iv_sina: {
                // For Sina in link mode the bitmap is dropped so only text and URL go out; in
                // picture mode the bmp set by prepareShareData stays.
                if(!this.imageMode) {
                    this.shareData.bmp = null;
                }

                // Each button overwrites the title and text that prepareShareData set, so its
                // wording holds whichever option was chosen last.
                this.shareData.title = "新用户下载有赏，老用户邀请有奖";
                this.shareData.longStr = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
                this.shareData.subTitle = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
                ThirdPartyManager.getInstance().share(ShareMode.SINA, null, this.activity, this.shareData);
                break;
            }
            // Moments uses the invite line itself as the title instead of the fixed slogan.
            case R.id.iv_wechat_moments: {
                this.shareData.longStr = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
                this.shareData.subTitle = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
                this.shareData.title = this.shareData.subTitle;
                ThirdPartyManager.getInstance().share(ShareMode.WECHATRINF, null, this.activity, this.shareData);
                break;
            }
            case R.id.iv_wechat: {
                this.shareData.title = "新用户下载有赏，老用户邀请有奖";
                this.shareData.longStr = "【邀请有奖】" + this.userName + "送你188元新人奖励，快来领取吧~";
                this.shareData.subTitle = "【邀请有奖】" + this.userName + "送你188元新人奖励，快来领取吧~";
                ThirdPartyManager.getInstance().share(ShareMode.WECHAT, null, this.activity, this.shareData);
                break;
            }
        }
    }

    @Override
    public void show() {
        Window window = this.getWindow();
        // Gravity 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge at full screen
        // width, and height -2 (WRAP_CONTENT) fits it to its content.
        window.setGravity(80);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setWindowAnimations(R.style._dialog_animation);
        attributes.width = CommUtils.getScreenWidth();
        attributes.height = -2;
        window.setAttributes(attributes);
        super.show();
    }

    private void initViews() {
        // The layout is inflated here so the views can be looked up; the later setContentView with
        // this inflated view replaces the layout set by resource id just below.
        this.contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_share_to_image, null);
        this.setContentView(R.layout.dialog_share_to_image);
        this.closeButton = this.contentView.findViewById(R.id.tv_closed);
        this.descView = this.contentView.findViewById(R.id.tv_des);
        this.wechatView = this.contentView.findViewById(R.id.iv_wechat);
        this.momentsView = this.contentView.findViewById(R.id.iv_wechat_moments);
        this.sinaView = this.contentView.findViewById(R.id.iv_sina);
        this.imageView = this.contentView.findViewById(R.id.iv_image);
        this.headView = this.contentView.findViewById(R.id.iv_head2);
        this.imgChoiceView = this.contentView.findViewById(R.id.iv_chose_img);
        this.urlChoiceView = this.contentView.findViewById(R.id.iv_chose_url);
        this.imgLayout = this.contentView.findViewById(R.id.ll_img);
        this.urlLayout = this.contentView.findViewById(R.id.ll_url);
        this.progressBar = this.contentView.findViewById(R.id.pb);
        this.progressBar.setVisibility(View.VISIBLE);
        this.setContentView(this.contentView);
        this.headUrl = UserManager.getInstance().getPhoto();
        this.userName = UserManager.getInstance().getNickname();
        this.shareUrl = InvitePrizeManager.getInstance().getInviteShareUrl();
        // With no photo, the default head is shown and the picture is built at once; otherwise the
        // photo goes through the image loader with an ImageLoadListener, and the thread is not
        // started here.
        if(TextUtils.isEmpty(this.headUrl)) {
            this.headView.setImageResource(R.drawable.ic_invite_prize_head_default);
            this.startShareImageThread();
        }
        else {
            CommUtils.displayImage(this.headView, this.headUrl, SolteTroApplication.getDjOption(), new ImageLoadListener(this));
        }

        // An empty nickname gets a generic friend label, which the description and share texts
        // then use.
        if(TextUtils.isEmpty(this.userName)) {
            this.userName = "您的好友";
        }

        this.descView.setText("【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~");
        Tool.getLogger().debug("----invite_share_url:" + this.shareUrl);
        this.closeButton.setOnClickListener(this);
        this.wechatView.setOnClickListener(this);
        this.sinaView.setOnClickListener(this);
        this.momentsView.setOnClickListener(this);
        this.imgChoiceView.setOnClickListener(this);
        this.urlChoiceView.setOnClickListener(this);
        // shareData is created last, just before updateChoice(true) fills it, so picture mode is
        // the starting choice.
        this.shareData = new SharedData();
        this.updateChoice(true);
    }

    /**
     * Builds the invite picture on a new worker thread; package-private so other classes in this
     * package can trigger it as well.
     */
    final void startShareImageThread() {
        ShareImageThread thread = new ShareImageThread(this);
        thread.start();
    }

    /**
     * Resets the shared fields for the chosen mode: picture mode marks the share as picture-only
     * and attaches shareBitmap if it exists, and link mode clears that flag but leaves any earlier
     * bmp. Both modes set the fixed title, the invite text and shareUrl.
     */
    public void prepareShareData(boolean imageMode) {
        this.imageMode = imageMode;
        if(imageMode) {
            this.shareData.isOnlyWechatPic = true;
            if(this.shareBitmap != null) {
                this.shareData.bmp = this.shareBitmap;
            }
        }
        else {
            this.shareData.isOnlyWechatPic = false;
        }

        this.shareData.title = "新用户下载有赏，老用户邀请有奖";
        this.shareData.image_url = "1";
        this.shareData.isPlay = false;
        this.shareData.longStr = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
        this.shareData.subTitle = "【邀请有奖】" + this.userName + "送你188元新人红包，快来领取吧~";
        this.shareData.share_url = this.shareUrl;
    }

    /**
     * Frees each of the seven bitmaps; a second call does nothing more because fields that are
     * already null are skipped. ShareImageThread calls it right after saving, so shareBitmap is
     * null after that.
     */
    final void recycleBitmaps() {
        if(this.shareBitmap != null) {
            this.shareBitmap.recycle();
            this.shareBitmap = null;
        }

        if(this.qrBitmap != null) {
            this.qrBitmap.recycle();
            this.qrBitmap = null;
        }

        if(this.inviteTextBitmap != null) {
            this.inviteTextBitmap.recycle();
            this.inviteTextBitmap = null;
        }

        if(this.textBitmap != null) {
            this.textBitmap.recycle();
            this.textBitmap = null;
        }

        if(this.compositeBitmap != null) {
            this.compositeBitmap.recycle();
            this.compositeBitmap = null;
        }

        if(this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

        if(this.headBitmap != null) {
            this.headBitmap.recycle();
            this.headBitmap = null;
        }
    }

    /**
     * Stores the mode in the share data, then marks the chosen option with the chose icon and
     * highlight colour and sets the other option's background to 0, which is transparent.
     */
    private void updateChoice(boolean imageMode) {
        this.prepareShareData(imageMode);
        if(imageMode) {
            this.imgChoiceView.setImageResource(R.drawable.ic_share_chose);
            this.urlChoiceView.setImageResource(R.drawable.ic_share_unchose);
            this.imgLayout.setBackgroundColor(-1907998);
            this.urlLayout.setBackgroundColor(0);
        }
        else {
            this.imgChoiceView.setImageResource(R.drawable.ic_share_unchose);
            this.urlChoiceView.setImageResource(R.drawable.ic_share_chose);
            this.imgLayout.setBackgroundColor(0);
            this.urlLayout.setBackgroundColor(-1907998);
        }
    }
}
