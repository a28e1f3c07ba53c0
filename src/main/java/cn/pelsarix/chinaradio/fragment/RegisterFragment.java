/*
 * Runs a three-step sign-up screen: email, then a verification code, then a password.
 * onNextClicked validates the current step, showStep swaps which input row is visible, and
 * updateNextButton enables Next only when the active field is non-empty. The server calls (account
 * lookup, sending the code, registration) are pages that post their replies to the shared handler.
 * The handler also carries the countdown tick messages. The code is generated locally in
 * sendVerifyCode, and step 2 compares the typed code against that string. The fields step, email,
 * password and verifyCode carry state between the steps.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.SendPWToEmailPage;
import cn.soltetro.protocol.UpSendPWToEmailPageData;
import cn.soltetro.protocol.UpUserRegData;
import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.protocol.UserRegPage;
import cn.soltetro.utils.StringUtils;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.R;

import java.security.SecureRandom;

/**
 * 注册fragment
 * 
 */
public class RegisterFragment extends LayoutFragment {

    /**
     * Binds every view once. All three inputs share one watcher, so any edit in any field re-runs
     * updateNextButton for whichever step is current.
     */
    @Override
    public void initViews() {
        step1Text = (TextView) rootView.findViewById(R.id.tv_setep_1);
        step1Line = rootView.findViewById(R.id.line_step_1);
        step1Label = (TextView) rootView.findViewById(R.id.tv_setep_1_str);
        step2Line = rootView.findViewById(R.id.line_step_2);
        step2Text = (TextView) rootView.findViewById(R.id.tv_setep_2);
        step2Label = (TextView) rootView.findViewById(R.id.tv_setep_2_str);
        step3Text = (TextView) rootView.findViewById(R.id.tv_setep_3);
        step3Line = rootView.findViewById(R.id.line_step_3);
        step3Label = (TextView) rootView.findViewById(R.id.tv_setep_3_str);
        
        emailLayout = (LinearLayout) rootView.findViewById(R.id.layout_email);
        emailEdit = (EditText) rootView.findViewById(R.id.et_email);
        emailClear = (ImageView) rootView.findViewById(R.id.iv_account_del);
        
        codeLayout = (LinearLayout) rootView.findViewById(R.id.layout_code);
        codeEdit = (EditText) rootView.findViewById(R.id.et_code);
        codeClear = (ImageView) rootView.findViewById(R.id.iv_code_del);
        
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.layout_pwd);
        pwdEdit = (EditText) rootView.findViewById(R.id.et_pwd);
        
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        getCodeButton = (TextView) rootView.findViewById(R.id.tv_get_code);
        
        // The fragment is the listener for all four tappable views, so every tap is routed through
        // onClick's switch on view id.
        nextButton.setOnClickListener(this);
        emailClear.setOnClickListener(this);
        codeClear.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_pwd_show).setOnClickListener(this);

        codeEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Starting value of the resend countdown. Each tick is one MSG_COUNTDOWN message delayed by
     * 1000 ms, so 60 ticks take about a minute.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Current step, 1 to 3. It decides which field updateNextButton reads, which branch
     * onNextClicked runs and what showStep displays.
     */
    int step = 1;
    private LinearLayout emailLayout;
    private LinearLayout codeLayout;
    private LinearLayout pwdLayout;
    
    private ImageView emailClear;
    private ImageView codeClear;

    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;

    private TextView step1Label;
    private TextView step2Label;
    private TextView step3Label;

    private EditText emailEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private Button nextButton;
    private TextView tipText;

    TextView getCodeButton;
    private View step1Line;
    private View step2Line;
    private View step3Line;
    
    /**
     * Seconds left on the resend timer. startCountdown resets it to COUNTDOWN_SECONDS.
     */
    int countdown = COUNTDOWN_SECONDS;
    /**
     * Message code for a countdown tick. It is removed before a new one is queued, so at most one
     * tick is pending at a time.
     */
    private final int MSG_COUNTDOWN = 101;
    /**
     * Set only after the step-1 email passes StringUtils.isEmail. It is reused for the account
     * lookup, the code email, registration and login.
     */
    private String email;
    private String password;

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        
        switch (view.getId()) {
            case R.id.btn_next:
                onNextClicked();
                break;
            case R.id.iv_account_del:
                emailEdit.setText("");
                break;
            case R.id.iv_code_del:
                codeEdit.setText("");
                break;
            // 获取验证码点击
            case R.id.tv_get_code:
                onGetCodeClicked();
                break;
            // 查看密码可视
            case R.id.iv_pwd_show:
            	// setInputType can move the caret, so the position is saved here and restored
            	// after the type change.
            	int index = pwdEdit.getSelectionStart();
            	// Any input type other than this exact visible-password combination counts as
            	// hidden. The first tap therefore reveals the text, whatever type the layout set.
            	if(pwdEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {//如果当前是隐藏输入
            		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            	} else {//如果当前是可以输入
            		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            	}
            	pwdEdit.setSelection(index);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * 获取验证码点击
     */
    private void onGetCodeClicked() {
        // Shows a loading dialog before the request. The page below is told not to show its own
        // wait dialog, so only this one appears.
        getMsgDialog2().showLoadingRes(R.string.register_btn_get_code, true);
        sendVerifyCode();
    }

    UserInfoPage userInfoPage;
    SendPWToEmailPage sendPwdPage;
    /**
     * Stays empty until a code has been sent. Step 2 refuses to continue while it is empty.
     */
    private String verifyCode = "";

    /**
     * 生成四位验证码并发送到邮箱
     */
	private void sendVerifyCode() {
		// Cleared first so each send replaces the previous code. Four draws of 0–9 are
		// concatenated as text, e.g. 0, 7, 3, 9 gives "0739", so leading zeros survive.
		verifyCode = "";
		for (int i = 0; i < 4; i++) {
			verifyCode += new SecureRandom().nextInt(10);
		}
		UpSendPWToEmailPageData registerData = new UpSendPWToEmailPageData();
		registerData.tid = "0";
		// Uses the email saved at step 1. The code goes out together with the address it was made
		// for.
		registerData.eml = email;
		registerData.vef = verifyCode;

		// The reply to the send request is delivered to handler, not returned here.
		sendPwdPage = new SendPWToEmailPage(null, handler, null);
		sendPwdPage.setShowWaitDialogState(false);
		sendPwdPage.refresh(registerData);
	}

	/**
	 * A single handler receives the account lookup, code send, registration and login replies, as
	 * well as the countdown ticks.
	 */
	private Handler handler = new RegisterCodeHandler(this);

	/**
	 * 填写邮箱，点击下一步判断用户注册状态(创建page,传递ui层的窗口句柄和数据)
	 */
	private void checkAccount() {

		userInfoPage = new UserInfoPage(null, handler, null);
		userInfoPage.setShowWaitDialogState(false);
		userInfoPage.refresh("un=" + email);
	}

	/**
	 * Undoes startCountdown: the button is clickable again, with the normal background, label and
	 * colour.
	 */
	final void resetGetCodeButton() {
		getCodeButton.setEnabled(true);
		getCodeButton.setBackgroundResource(R.drawable.sh_bg_btn_get_code);
		getCodeButton.setText(R.string.register_btn_get_code);
		getCodeButton.setTextColor(getResources().getColor(R.color.baseColor));
	}

	/**
     * 注册成功
     */
    final void onRegisterSuccess() {
        Toast.makeText(getActivity(), R.string.reg_success, Toast.LENGTH_SHORT)
                .show();
        UserManager.getInstance().addHandler(handler);
        UserManager.getInstance().loginWithPassword(email, password);
    }

	/**
	 * Locks the resend button and shows "60". Any pending tick is removed before the next one is
	 * queued, so repeated starts do not make the timer run faster.
	 */
	final void startCountdown() {
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.sh_bg_btn_get_code_timer);
        countdown = COUNTDOWN_SECONDS;
        getCodeButton.setText(countdown + "");
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        getCodeButton.setTextColor(getResources().getColor(R.color.white));
	}

	
    /**
     * Only afterTextChanged does work. It re-evaluates the Next button after every edit in any of
     * the three fields.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Checks only the active step's field. For example, at step 2 with code "12", Next is enabled
     * and the code clear icon shows, while the email clear icon stays hidden. The password field
     * has no clear icon.
     */
    final void updateNextButton() {
        String content = "";
        if (step == 1) {
            content = emailEdit.getText().toString();
        } else if (step == 2) {
            content = codeEdit.getText().toString();
        } else if (step == 3) {
            content = pwdEdit.getText().toString();
        }
        nextButton.setEnabled(!TextUtils.isEmpty(content));
        if (step == 1) {
            emailClear.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        } else {
            emailClear.setVisibility(View.INVISIBLE);
        }
        if (step == 2) {
            codeClear.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        } else {
            codeClear.setVisibility(View.INVISIBLE);
        }
    }

    private void onNextClicked() {
        if (step == 1) {
            // The local variable shadows the field. The field is assigned only after the address
            // passes the isEmail check.
            String email = emailEdit.getText().toString();
            if (!StringUtils.isEmail(email)) {
                Toast.makeText(getActivity(), R.string.check_not_email, Toast.LENGTH_SHORT).show();
                return;
            }
            this.email = email;
            checkAccount();
            
        }
        else if (step == 2) {
            // An empty verifyCode means no code has been requested yet, so any input is refused.
            if (TextUtils.isEmpty(verifyCode)) {
                showToastResId(R.string.please_send_code);
                return;
            }
            String code = codeEdit.getText().toString();
            // Exactly four characters, matching the four digits sendVerifyCode generates. For
            // example, "123" is rejected here before the comparison.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                showToastResId(R.string.code_not_valid);
                return;
            }
            if (!TextUtils.equals(code, verifyCode)) {
                showToastResId(R.string.code_not_equal);
                return;
            }
            step = 3;
            showStep();
        }
        else if (step == 3) {
            // The countdown is stopped as soon as step 3 is submitted, before the password check.
            // So even a rejected password leaves the resend button reset.
            handler.removeMessages(MSG_COUNTDOWN);
            resetGetCodeButton();
            String pwd = pwdEdit.getText().toString();
            // Passwords shorter than six characters are rejected; for example, "abc12" fails and
            // "abc123" passes.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                showToastResId(R.string.register_pwd_tip);
                return;
            }
            this.password = pwd;
            BaseProtocolPage rPage = new UserRegPage(handler);
            UpUserRegData param = new UpUserRegData();
            param.pwd = password;
            param.un = email;
            // The email serves as both the user name and the email address in the registration
            // request.
            param.eml = param.un;
            
            rPage.refresh(param);
        }
    }

    /**
     * Only the current step's input row stays visible. The step-2 and step-3 markers and lines
     * turn highlighted once reached; the step-1 marker is left unchanged. Only the current label
     * gets the dark colour.
     */
    final void showStep() {
        emailLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        pwdLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        
        step2Text.setBackgroundResource(step >= 2 ? R.drawable.sh_register_step_cur : R.drawable.sh_register_step);
        step3Text.setBackgroundResource(step >= 3 ? R.drawable.sh_register_step_cur : R.drawable.sh_register_step);
        
        step2Line.setBackgroundColor(step >= 2 ? 0xFF33CFC0 : 0xFFD5D5DA);
        step3Line.setBackgroundColor(step >= 3 ? 0xFF33CFC0 : 0xFFD5D5DA);
        
        step1Label.setTextColor(step == 1 ? 0xFF696969 : 0xFFBEBEC0);
        step2Label.setTextColor(step == 2 ? 0xFF696969 : 0xFFBEBEC0);
        step3Label.setTextColor(step == 3 ? 0xFF696969 : 0xFFBEBEC0);
        
        if (step == 1) {
            tipText.setText("");
            nextButton.setText(R.string.step_next);
        } else if (step == 2) {
            nextButton.setText(R.string.step_next);
            tipText.setText(R.string.register_email_tip);
        } else if (step == 3) {
            nextButton.setText(R.string.step_finish);
            tipText.setText(R.string.register_pwd_tip);
        }
        // Called last because the active field has just changed, so the enablement of Next and the
        // clear icons must be recomputed.
        updateNextButton();
    }

    /**
     * The first render shows step 1, since step starts at 1.
     */
    @Override
    public void loadData() {
        showStep();
    }
}
