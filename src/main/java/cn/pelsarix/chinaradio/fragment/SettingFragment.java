/*
 * Settings screen. initViews fills contentLayout with rows for push, cache, feedback,
 * recommendation and about, separated by dividers, and wires a login/logout button. The button
 * label follows UserManager's login state through a listener registered in onAttach and removed in
 * onDetach. Clearing the cache runs ClearCacheTask on a new thread; onCacheCleared then shows a
 * message, refreshes the size shown and posts MSG_CLEAR_DONE to DialogHandler one second later.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.utils.CacheDirUtils;
import cn.soltetro.utils.ChannelManager;
import cn.soltetro.utils.StringUtils;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.StateListener;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.pelsarix.chinaradio.layout.LayoutSettingItem;

public class SettingFragment extends LayoutFragment {
    private LinearLayout contentLayout;
    private Button logoutButton;
    /**
     * Registered in onAttach and removed in onDetach, so UserManager holds no reference to a
     * detached fragment.
     */
    private StateListener loginListener;

    private static final int MSG_CODE_ALT = 10086;

    CheckBox pushSwitch;
    SettingManager settingsManager;
    TextView cacheTipView;
    /**
     * Sent with a one-second delay after a cache clear.
     */
    private final static int MSG_CLEAR_DONE = 10010;
    Handler handler = new DialogHandler(this);


    /**
     * Each call starts a fresh thread. onCacheCleared updates views, so it has to run back on the
     * main thread.
     */
    final void clearCacheAsync() {
        new Thread(new ClearCacheTask(this)).start();
    }

    private String getCacheSize() {
        // Needs an attached activity; formats the external cache byte count for display.
        return StringUtils.formatSize(CacheDirUtils.getExternalCacheSize(getActivity().getApplicationContext()));
    }

    private View createDivider() {
        View line = new View(getActivity());
        line.setBackgroundColor(getResources().getColor(R.color.line));
        // One pixel tall and full width.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private LayoutSettingItem createSettingItem() {
        return new LayoutSettingItem(getActivity(), null);
    }

    private void addSettingItems() {
        // Depends on settingsManager, which initViews sets just before calling this; the switch
        // starts from the saved push setting.
        LayoutSettingItem push = createSettingItem().setup(R.drawable.ic_setting_push, R.string.push, true, "", true, new CheckToggleListener(this));
        this.pushSwitch = push.getBtn_sw();
        this.pushSwitch.setChecked(this.settingsManager.isPushEnabled());
        addContentView(push);
        addContentView(createDivider());

        LayoutSettingItem clear = createSettingItem().setup(R.drawable.ic_setting_clear, R.string.cache, false, getCacheSize(), false, new ClearCacheClickListener(this));
        // Kept so onCacheCleared can show the new size after clearing.
        this.cacheTipView = clear.getTv_tip();
        addContentView(clear);
        addContentView(createDivider());

        LayoutSettingItem feedback = createSettingItem().setup(R.drawable.ic_setting_feedback, R.string.feedback, false, "", false, new ActivityLaunchListener(this));
        addContentView(feedback);
        addContentView(createDivider());

        LayoutSettingItem rec = createSettingItem().setup(R.drawable.ic_setting_zan, R.string.recommended, false, "", false, new ReturnClickListener(this));
        addContentView(rec);
        addContentView(createDivider());

        LayoutSettingItem about = createSettingItem().setup(R.drawable.ic_setting_about, R.string.about, false, "", false, new OpenSimpleActivityClickListener(this));
        addContentView(about);
        addContentView(createDivider());
    }

    final void onCacheCleared() {
        getMsgDialog2().showMessageRes(R.string.clear_over);
        this.cacheTipView.setText(getCacheSize());
        // The message is shown first, the size is re-read from disk, then MSG_CLEAR_DONE is queued
        // one second later.
        this.handler.sendEmptyMessageDelayed(MSG_CLEAR_DONE, 1000);
    }

    final void shareApp() {
        ShareDialog2 dialog = new ShareDialog2(getActivity());
        SharedData data = new SharedData();
        data.title = getResources().getString(R.string.app_name) + "多语言客户端，在信息的海洋中为您导航，陪您去周游世界";
        data.longStr = data.title + "@中华浏览器";
        data.subTitle = "";
        data.isPlay = false;
        // Image and share link both depend on ChannelManager's isAltSystem flag; no handler is
        // passed to the dialog.
        data.image_url = ChannelManager.getInstance(getActivity()).isAltSystem() ? "http://image1.logo-host.example:31080/image/logo2/200.png" : "http://image1.logo-host.example:31080/image/logo/200.png";
        data.share_url = ChannelManager.getInstance(getActivity()).isAltSystem() ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.chinaradio.fm" : "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pelsarix.chinaradio";
        dialog.setShareData(data, null);
        dialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void loadData() {
        // Sets the button label from the current login state when data first loads, before any
        // listener callback.
        onLoginStatusChange(UserManager.getInstance().isLogin());
    }

    @Override
    public void initViews() {
        this.contentLayout = rootView.findViewById(R.id.layout_content);
        this.logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        this.logoutButton.setOnClickListener(this);

        this.settingsManager = SettingManager.getInstance();
        addSettingItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new listener is created on each attach, paired with the removal in onDetach.
        this.loginListener = new DelegatingCallback(this);
        UserManager.getInstance().addListener(this.loginListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The same button logs out a signed-in user and opens the login page otherwise.
        if (v.getId() == R.id.btn_logout) {
            if (UserManager.getInstance().isLogin()) {
                UserManager.getInstance().logout();
            } else {
                ActivityNavigator.openLoginPage(v.getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UserManager.getInstance().removeListener(this.loginListener);
        this.loginListener = null;
    }

    private void addContentView(View view) {
        LinearLayout linearLayout = this.contentLayout;
        // Appends at the end, so rows appear in the order addSettingItems adds them.
        linearLayout.addView(view, linearLayout.getChildCount());
    }

    void onLoginStatusChange(boolean isLogin) {
        int i;
        Button button = this.logoutButton;
        // Signed in shows the login_out string, otherwise the login string.
        if (isLogin) {
            i = R.string.login_out;
        } else {
            i = R.string.login;
        }
        button.setText(i);
    }

    private void noOp() {}
}
