/*
 * Holds the invite-prize configuration fetched by GetInvitePrizeUrlPage and answers questions
 * about it: whether it is open, which title it has, its icon, and the invite and share URLs with
 * the common query parameters appended. Creating the shared instance requests the data. Until
 * mData is filled, the checks return false, getIconUrl returns an empty string and the URLs carry
 * only the parameters. openPrize uses the title, the login state and the loginStatus flag to
 * choose between the login screen, the action page and InviteDialog.
 */
package cn.pelsarix.chinaradio.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.InviteDialog;
import cn.soltetro.protocol.GetInvitePrizeUrlPage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.language.LanguageSettings;

/**
 * 邀请有奖管理类
 */
public class InvitePrizeManager {

    private static InvitePrizeManager instance;
    private GetInvitePrizeUrlPage prizeUrlPage;
    /**
     * Sent with the login request so the calling activity can recognise the result.
     */
    public static final int LOGIN_REQUEST_CODE = 100;
    public static final String PRIZE_TITLE = "邀请有奖";

    private InvitePrizeManager() {
        refreshPrizeInfo();
    }

    public static InvitePrizeManager getInstance(){
        if(instance == null){
            instance = new InvitePrizeManager();
        }
        return instance;
    }

    public void loadPrizeUrl(Handler handler) {
        // Replaces the page object with one tied to the handler, so later checks read this new
        // request's data and no longer the earlier data.
        prizeUrlPage = new GetInvitePrizeUrlPage(handler);
        prizeUrlPage.refresh("");
    }

    public String getInviteUrl() {
        String inviteUrl = "";
        if (!hasNoUrl(false))
            inviteUrl = prizeUrlPage.mData.url_invite_prize;
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(inviteUrl);
        if (!inviteUrl.contains("?")) {
            urlBuffer.append("?");
        }else {
            urlBuffer.append("&");
        }
        urlBuffer.append(CommUtils.getCommonParams("",1));
        return urlBuffer.toString();
    }

    public String getInviteShareUrl() {
        String inviteUrl = "";
        if (!hasNoUrl(true))
            inviteUrl = prizeUrlPage.mData.url_invite_prize_share;
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(inviteUrl);
        if (!inviteUrl.contains("?")) {
            urlBuffer.append("?");
        }else {
            urlBuffer.append("&");
        }
        urlBuffer.append(CommUtils.getCommonParams("",1));
        return urlBuffer.toString();
    }

    //邀请有奖是否开启
    public boolean isInvitePrizeOpen() {
        return prizeUrlPage != null && prizeUrlPage.mData != null && prizeUrlPage.mData.status == 1;
    }

    //title是否为"邀请有奖"
    public boolean isPrizeTitle() {
        return prizeUrlPage != null && prizeUrlPage.mData != null && PRIZE_TITLE.equals(prizeUrlPage.mData.title);
    }

    public void refreshPrizeInfo() {
        // Creates a page object only when there is none, so a page installed by loadPrizeUrl is
        // refreshed in place.
        if (null == prizeUrlPage)
            prizeUrlPage = new GetInvitePrizeUrlPage();
        prizeUrlPage.refresh("");
    }

    private boolean hasNoUrl(boolean share) {
        // True when the page, its data or the selected field is null or empty; share selects the
        // share URL instead of the invite URL.
        return null == prizeUrlPage || null == prizeUrlPage.mData
                || TextUtils.isEmpty(share ? prizeUrlPage.mData.url_invite_prize_share : prizeUrlPage.mData.url_invite_prize);
    }

    public String getIconUrl() {
        return prizeUrlPage!=null&&prizeUrlPage.mData!=null? prizeUrlPage.mData.url_icon:"";
    }

    public void openPrize(AppCompatActivity activity) {
        // Does nothing until data has arrived.
        if (null != prizeUrlPage && null != prizeUrlPage.mData){
            // For the prize title, login is required; status 1 opens the action page, and any
            // other status shows InviteDialog.
            if(PRIZE_TITLE.equals((prizeUrlPage.mData.title))){
                if(!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.startLoginForResult(activity, LOGIN_REQUEST_CODE);
                    return;
                }
                if (isInvitePrizeOpen()){
                    ActivityNavigator.openActionPage(activity);
                }else {
                    InviteDialog  mInviteDialog = new InviteDialog(activity, new EmptyClickListener(this), new ActivityClickListener(this, activity));
                    mInviteDialog.show();
                }
            }else if((prizeUrlPage.mData.loginStatus==0? true:false)) {
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.startLoginForResult(activity, LOGIN_REQUEST_CODE);
                    return;
                }else {
                    ActivityNavigator.openActionPage(activity);
                }
            }else {
                ActivityNavigator.openActionPage(activity);
            }
        }
    }

    public boolean isPrizeAvailable(Context context){
        // Both conditions must hold: the app language is Chinese and the server flag equals 1.
        return LanguageSettings.isChinese(context)&&GetConf.getInstance().getIsShowPrize()==1;
    }
}
