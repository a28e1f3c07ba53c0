/*
 * Email login screen that also needs a four-digit code, made on the device and sent to the email
 * through SendPWToEmailPage. Text changes in the three fields call updateLoginButton, which
 * enables login only when the form is valid. doLogin checks the code, email and password again,
 * then hands the login to UserManager. The result arrives through loginCallback, added in loadData
 * and removed in onDetach. timerHandler drives the resend countdown and also gets the replies from
 * the code request and from UserManager. The same screen offers Twitter, WeChat, Weibo and
 * Facebook login, registration for a result, and a WebView for pages.
 */
package cn.pelsarix.chinaradio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.SendPWToEmailPage;
import cn.soltetro.protocol.UpSendPWToEmailPageData;
import cn.soltetro.thirdparty.LoginMode;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.StateListener;
import cn.soltetro.utils.StringUtils;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;

import java.security.SecureRandom;

public class LoginFragment extends LayoutFragment {

    /**
     * Used when opening registration; onActivityResult tests the same value as the literal 99.
     */
    public static final int REQUEST_CODE_REGISTER = 99;
    private static final int COUNTDOWN_SECONDS = 60;
    SendPWToEmailPage sendPwdPage;
    StateListener loginCallback;
    private LinearLayout layoutRoot;
    private EditText emailInput;
    private ImageView clearEmailButton;
    private EditText pwdInput;
    private Button loginButton;
    private TextView forgotPwdView;
    private TextView loginWayView;
    private ImageView twitterIcon;
    private ImageView wechatIcon;
    private ImageView weiboIcon;
    private ImageView facebookIcon;
    private TextView registerView;
    WebView webView;
    TextView getCodeView;
    private EditText codeInput;
    private final int countdownMessage = 101;
    /**
     * Seconds left before another code can be requested; startCountdown sets it back to 60.
     */
    int countdown = 60;
    /**
     * Holds the last code sent by email; it is empty until a code is requested, and doLogin only
     * accepts a typed code equal to it.
     */
    private String sentCode = "";
    /**
     * Gets the countdown ticks (message 101), the code-request reply and UserManager's login
     * messages.
     */
    private Handler timerHandler = new VerifyHandler(this);

    private TextWatcher textWatcher = new LoginTextWatcher(this);

    private void doLogin() {
        // The code is checked first, then the email format, then a password of at least 6
        // characters; the first check that fails shows its toast and stops the login.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || !sentCode.equals(code)) {
            showToastResId(R.string.code_not_valid);
            return;
        }
        String email = emailInput.getText().toString();
        if (!StringUtils.isEmail(email)) {
            Toast.makeText(getActivity(), R.string.check_not_email, Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = pwdInput.getText().toString();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toast.makeText(getActivity(), R.string.check_not_pwd, Toast.LENGTH_SHORT).show();
            return;
        }
        getMsgDialog2().showLoadingRes(R.string.logining, true);
        // Registered just before the login call so that the reply from UserManager reaches this
        // fragment's handler.
        UserManager.getInstance().addHandler(timerHandler);
        UserManager.getInstance().loginWithPassword(email, pwd);

    }

    /**
     * Puts the get-code view back to its idle look and makes it clickable again once the countdown
     * is over.
     */
    final void resetGetCodeButton() {
        getCodeView.setEnabled(true);
        getCodeView.setBackgroundResource(R.drawable.sh_bg_btn_get_code);
        getCodeView.setText(R.string.register_btn_get_code);
        getCodeView.setTextColor(getResources().getColor(R.color.baseColor));
    }


    /**
     * Disables the get-code view and shows 60; the handler gets tick 101 one second later.
     */
    final void startCountdown() {
        getCodeView.setEnabled(false);//获取验证码过60秒之后才可以点
        getCodeView.setBackgroundResource(R.drawable.sh_bg_btn_get_code_timer);
        countdown = 60;
        getCodeView.setText(countdown + "");
        // Any pending tick is removed first, so a restart does not leave two countdowns running.
        timerHandler.removeMessages(101);
        timerHandler.sendEmptyMessageDelayed(101, 1000);
        getCodeView.setTextColor(getResources().getColor(R.color.white));
    }

    private void sendVerifyCode() {
        String email = emailInput.getText().toString();
        if (!StringUtils.isEmail(email)) {
            Toast.makeText(getActivity(), R.string.check_not_email, Toast.LENGTH_SHORT).show();
            return;
        }
        getMsgDialog2().showLoadingRes(R.string.register_btn_get_code, true);
        // A new code is made on each request: four digits from 0 to 9, joined as text, for example
        // "0427", so leading zeros are kept.
        sentCode = "";
        for (int i = 0; i < 4; i++) {
            String sCode = new SecureRandom().nextInt(10) + "";
            sentCode += sCode;
        }

        UpSendPWToEmailPageData sendData = new UpSendPWToEmailPageData();
        sendData.tid = "2";
        sendData.eml = email;
        sendData.vef = sentCode;
        // A new page object is made for each request, with its reply going to timerHandler.
        sendPwdPage = new SendPWToEmailPage(null, timerHandler, null);//直接传null即可
        sendPwdPage.setShowWaitDialogState(false);
        sendPwdPage.refresh(sendData);
    }

    private void requestCode() {
        sendVerifyCode();
    }


    /**
     * Called from the text watcher and after registration fills the fields, so the button follows
     * the current input.
     */
    final void updateLoginButton() {
        if (isFormValid()) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Same checks as doLogin, except the code only needs to be at least 4 characters here; whether
     * it matches is checked at login.
     */
    private boolean isFormValid() {
        if (!StringUtils.isEmail(emailInput.getText().toString())) {
            return false;
        }
        String pwd = pwdInput.getText().toString();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            return false;
        } else {
            String codeStr = codeInput.getText().toString();
            return !TextUtils.isEmpty(codeStr) && codeStr.length() >= 4;
        }
    }

    @Override
    public void loadData() {
        // The listener is kept in loginCallback so onDetach can remove the same instance.
        UserManager.getInstance().addListener(loginCallback=new LoginResultListener(this) );
    }

    @Override
    public void initViews() {
        webView = (WebView) rootView.findViewById(R.id.webView);
        layoutRoot = (LinearLayout) rootView.findViewById(R.id.layout01);

        emailInput = (EditText) rootView.findViewById(R.id.et_email);
        clearEmailButton = (ImageView) rootView.findViewById(R.id.iv_account_del);
        pwdInput = (EditText) rootView.findViewById(R.id.et_pwd);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        forgotPwdView = (TextView) rootView.findViewById(R.id.tv_forgot_pwd);
        loginWayView = (TextView) rootView.findViewById(R.id.tv_login_way);
        twitterIcon = (ImageView) rootView.findViewById(R.id.iv_login_twitter);
        facebookIcon = (ImageView) rootView.findViewById(R.id.iv_login_facebook);
        wechatIcon = (ImageView) rootView.findViewById(R.id.iv_login_wechat);
        weiboIcon = (ImageView) rootView.findViewById(R.id.iv_login_weibo);
        registerView = (TextView) rootView.findViewById(R.id.tv_register);
        getCodeView = (TextView) rootView.findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        emailInput.addTextChangedListener(textWatcher);

        codeInput.addTextChangedListener(textWatcher);
        pwdInput.addTextChangedListener(textWatcher);

        clearEmailButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        twitterIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);

        forgotPwdView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        rootView.findViewById(R.id.iv_pwd_show).setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Registration returns the new email and password in its extras, which fill the form.
            if (requestCode == 99) {
                if (data != null) {
                    emailInput.setText(data.getStringExtra("email"));
                    pwdInput.setText(data.getStringExtra("pwd"));
                    updateLoginButton();
                }
            } else {
                // Any other request code with RESULT_OK is passed to the third-party login
                // handler.
                ThirdPartyManager.getInstance().getLoginUtils().onLoginResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forgot_pwd: //忘记密码
                ActivityNavigator.openSimplePageWithTag(v.getContext(), SimpleActivity.forgotPwdTag);
                break;
            case R.id.tv_register: //新用户注册
                ActivityNavigator.startFragmentSimpleForResult(this,REQUEST_CODE_REGISTER);
                break;
            case R.id.btn_login: //登录
                doLogin();
                break;
            case R.id.iv_account_del: //删除邮箱
                emailInput.setText("");
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.iv_login_twitter:
                // Twitter login needs a live activity, so it is skipped when the activity is gone
                // or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                UserManager.getInstance().loginByMode(LoginMode.TWITTER, getActivity());

                break;


            case R.id.iv_login_wechat:
                UserManager.getInstance().loginByMode(LoginMode.WECHAT, getActivity());

                break;

            case R.id.iv_login_weibo:
                UserManager.getInstance().loginByMode(LoginMode.SINA, getActivity());

                break;


            case R.id.iv_login_facebook:
                UserManager.getInstance().loginByMode(LoginMode.FACEBOOKE, getActivity());

                break;


            case R.id.iv_pwd_show:
                // 切换密码明文/密文显示
                int selection = pwdInput.getSelectionStart();
                // 0x91 is a text field with visible password, 0x81 is a text field with hidden
                // password; each click switches between them.
                if (pwdInput.getInputType() != 0x91) {
                    pwdInput.setInputType(0x91);
                } else {
                    pwdInput.setInputType(0x81);
                }
                // Changing the input type resets the cursor, so the earlier cursor position is put
                // back.
                pwdInput.setSelection(selection);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the listener added in loadData, so a later login change does not reach a
        // detached fragment.
        UserManager.getInstance().removeListener(loginCallback);
    }

    /**
     * WebView 加载页
     */
    final void showWebPage(String url) {
        webView.setVisibility(View.VISIBLE);
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        // JavaScript is turned on before loading, and SslWebViewClient handles the page's
        // navigation.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new SslWebViewClient(this));
        webView.loadUrl(url);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

}
