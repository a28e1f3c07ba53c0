/*
 * Runs a three-step password reset. Step 1 takes an email and requests that user's info. Step 2
 * checks a four-digit code that the fragment generated itself and sent through SendPWToEmailPage.
 * Step 3 uploads the new password, and onResetSuccess then logs in with it. The step field
 * controls which input layout is visible and how the progress markers look, through
 * updateStepViews. InputWatcher on all three inputs drives updateNextButtonState. Every request
 * reports to one VerifyCodeHandler, which also carries the countdown ticks. onNextClicked itself
 * only ever sets step to 3.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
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
import cn.soltetro.protocol.UpUserPasswordPage;
import cn.soltetro.protocol.UploadUserPasswordData;
import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.utils.UserManager;
import cn.soltetro.utils.StringUtils;
import cn.pelsarix.chinaradio.R;

import java.security.SecureRandom;

public class ForgotPwdFragment extends LayoutFragment {

    UserInfoPage userInfoPage;
    SendPWToEmailPage sendCodePage;

    private TextView step1Text;
    private View line1;
    private TextView step1Label;
    private View line2;
    private TextView step2Circle;
    private TextView step2Label;

    private TextView step3Circle;
    private View line3;
    private TextView step3Label;

    private LinearLayout emailLayout;
    private EditText emailInput;
    private ImageView clearEmailButton;

    private LinearLayout codeLayout;
    private EditText codeInput;
    private ImageView clearCodeButton;

    private LinearLayout pwdLayout;
    private EditText pwdInput;

    private Button nextButton;
    private TextView tipView;
    private TextView emailHintView;

    /**
     * Current step, from 1 to 3. It is package-visible, so code outside this class can move it.
     */
    int step = 1;
    TextView getCodeButton;
    /**
     * Seconds left on the get-code countdown. startCountdown resets it to 60.
     */
    int countdownSeconds = 60;
    /**
     * Message code for countdown ticks. It is removed before a new tick chain is posted and when
     * Next is clicked on step 3.
     */
    private final int countdownMsgWhat = 101;
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_pwd;
    }

    /**
     * A single handler receives results from the user-info, send-code, password-upload and login
     * requests, as well as countdown ticks.
     */
    private Handler handler = new VerifyCodeHandler(this);

    /**
     * An empty value means no code has been sent yet, and step 2 refuses to continue while it is
     * empty.
     */
    private String verifyCode = "";

    /**
     * Builds four digits, each 0–9, by string concatenation, so leading zeros are kept. For
     * example, draws of 0, 7, 3 and 9 give "0739". The code is sent with the account and also kept
     * here for the step-2 comparison. account is set only by a valid step-1 email, so before that
     * eml is null.
     */
    private void sendVerifyCode() {
        verifyCode = "";
        for (int i = 0; i < 4; i++) {
            verifyCode += new SecureRandom().nextInt(10);
        }

        UpSendPWToEmailPageData upData = new UpSendPWToEmailPageData();

        upData.tid = "1";
        upData.eml = account;
        upData.vef = verifyCode;

        sendCodePage = new SendPWToEmailPage(null, handler, null);
        // The page's own wait dialog is turned off because onGetCodeClicked already shows a
        // loading dialog.
        sendCodePage.setShowWaitDialogState(false);
        sendCodePage.refresh(upData);
    }


    /**
     * Kept so onResetSuccess can log in with the password that was just uploaded.
     */
    private String newPassword;

    private void requestUserInfo() {
        userInfoPage = new UserInfoPage(null, handler, null);
        userInfoPage.setShowWaitDialogState(false);
        // Looks up the user by the email from step 1. The result arrives at the shared handler.
        userInfoPage.refresh("un=" + account);
    }

    @Override
    public void loadData() {
        updateStepViews();
    }

    @Override
    public void initViews() {
        step1Text = (TextView) rootView.findViewById(R.id.tv_setep_1);
        line1 = rootView.findViewById(R.id.line_step_1);
        step1Label = (TextView) rootView.findViewById(R.id.tv_setep_1_str);
        line2 = rootView.findViewById(R.id.line_step_2);

        step2Circle = (TextView) rootView.findViewById(R.id.tv_setep_2);
        step2Label = (TextView) rootView.findViewById(R.id.tv_setep_2_str);

        step3Circle = (TextView) rootView.findViewById(R.id.tv_setep_3);
        line3 = rootView.findViewById(R.id.line_step_3);

        step3Label = (TextView) rootView.findViewById(R.id.tv_setep_3_str);

        emailLayout = (LinearLayout) rootView.findViewById(R.id.layout_email);
        emailInput = (EditText) rootView.findViewById(R.id.et_email);
        clearEmailButton = (ImageView) rootView.findViewById(R.id.iv_account_del);

        codeLayout = (LinearLayout) rootView.findViewById(R.id.layout_code);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        clearCodeButton = (ImageView) rootView.findViewById(R.id.iv_code_del);

        pwdLayout = (LinearLayout) rootView.findViewById(R.id.layout_pwd);
        pwdInput = (EditText) rootView.findViewById(R.id.et_pwd);

        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        getCodeButton = (TextView) rootView.findViewById(R.id.tv_get_code);

        // Every clickable control routes to this fragment's onClick, and one watcher serves all
        // three inputs.
        nextButton.setOnClickListener(this);
        clearEmailButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_pwd_show).setOnClickListener(this);

        pwdInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);
        emailInput.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                onNextClicked();
                break;
            case R.id.iv_account_del:
                emailInput.setText("");
                break;
            case R.id.iv_code_del:
                codeInput.setText("");
                break;

            case R.id.iv_pwd_show:
                // The caret position is saved before the input type changes and restored
                // afterwards, so it stays where it was.
                int index = pwdInput.getSelectionStart();
                // Any input type other than the exact visible-password combination switches to
                // visible. Otherwise the field returns to hidden.
                if (pwdInput.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }

                pwdInput.setSelection(index);
                break;
            case R.id.tv_get_code:
                onGetCodeClicked();
                break;
        }
    }

    private void onGetCodeClicked() {
        getMsgDialog2().showLoadingRes(R.string.register_btn_get_code, true);
        sendVerifyCode();
    }

    /**
     * The handler is registered with UserManager before logging in, so the login result reaches
     * the same handler as the other requests.
     */
    final void onResetSuccess() {
        showToastResId(R.string.reset_pwd_success);
        UserManager.getInstance().addHandler(handler);
        UserManager.getInstance().loginWithPassword(account, newPassword);
    }

    /**
     * Validates and acts on the input of the current step. Step 1 only starts a lookup and does
     * not change step itself.
     */
    private void onNextClicked() {
        if (step == 1) {
            String email = emailInput.getText().toString();
            if (!StringUtils.isEmail(email)) {
                Toast.makeText(getActivity(), R.string.check_not_email, Toast.LENGTH_SHORT).show();
                return;
            }
            account = email;
            requestUserInfo();
        } else if (step == 2) {
            if (TextUtils.isEmpty(verifyCode)) {
                showToastResId(R.string.please_send_code);
                return;
            }
            String code = codeInput.getText().toString();
            // The length must be 4 to match the code that sendVerifyCode generates.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                showToastResId(R.string.code_not_valid);
                return;
            }

            if (!TextUtils.equals(code, verifyCode)) {
                showToastResId(R.string.code_not_equal);
                return;
            }
            step = 3;
            updateStepViews();

        } else if (step == 3) {
            // On step 3 any running countdown is stopped and the get-code button is restored
            // before the password is checked.
            handler.removeMessages(countdownMsgWhat);
            resetGetCodeButton();
            String pwd = pwdInput.getText().toString();
            // Passwords shorter than 6 characters are rejected. For example, "abc12" (5
            // characters) shows the tip again.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                showToastResId(R.string.register_pwd_tip);
                return;
            }
            newPassword = pwd;

            BaseProtocolPage protocolPage = new UpUserPasswordPage(handler, null);

            UploadUserPasswordData reObj = new UploadUserPasswordData();
            reObj.npw = newPassword;

            // opw is sent as a fixed string rather than an old password entered by the user.
            reObj.opw = "######";
            reObj.un = account;

            protocolPage.setShowWaitDialogState(false);
            protocolPage.refresh(reObj);
            return;
        }

    }

    /**
     * Enables Next only when the current step's input is non-empty. Each clear icon shows only on
     * its own step and only when there is text. INVISIBLE keeps the icon's layout space.
     */
    final void updateNextButtonState() {
        String inputText = "";
        if (step == 1) {
            inputText = emailInput.getText().toString();
        } else if (step == 2) {
            inputText = codeInput.getText().toString();
        } else if (step == 3) {
            inputText = pwdInput.getText().toString();
        }
        nextButton.setEnabled(!TextUtils.isEmpty(inputText));

        clearEmailButton.setVisibility((step == 1 && !TextUtils.isEmpty(inputText)) ? View.VISIBLE : View.INVISIBLE);
        clearCodeButton.setVisibility((step == 2 && !TextUtils.isEmpty(inputText)) ? View.VISIBLE : View.INVISIBLE);

    }

    private TextWatcher inputWatcher = new InputWatcher(this);

    /**
     * Shows only the current step's input. Markers and lines for steps up to the current one get
     * the highlighted drawable or first color; later ones get the plain drawable or second color.
     * Only the current step's label gets the first text color. The step-1 circle is not changed.
     */
    final void updateStepViews() {
        emailLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        pwdLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);

        step2Circle.setBackgroundResource(step >= 2 ? R.drawable.sh_register_step_cur : R.drawable.sh_register_step);
        step3Circle.setBackgroundResource(step >= 3 ? R.drawable.sh_register_step_cur : R.drawable.sh_register_step);

        line2.setBackgroundColor(step >= 2 ? 0xFF33CFC0 : 0xFFD5D5DA);
        line3.setBackgroundColor(step >= 3 ? 0xFF33CFC0 : 0xFFD5D5DA);

        step1Label.setTextColor(step == 1 ? 0xFF696969 : 0xFFBEBEC0);
        step2Label.setTextColor(step == 2 ? 0xFF696969 : 0xFFBEBEC0);
        step3Label.setTextColor(step == 3 ? 0xFF696969 : 0xFFBEBEC0);

        if (step == 1) {
            tipView.setText("");
            nextButton.setText(R.string.step_next);
        } else if (step == 2) {
            nextButton.setText(R.string.step_next);
            tipView.setText(R.string.register_email_tip);
        } else if (step == 3) {
            nextButton.setText(R.string.step_finish);
            tipView.setText(R.string.register_pwd_tip);
        }
        // Called last so the button state and clear icons match the step layout that was just
        // shown.
        updateNextButtonState();
    }

    /**
     * Restores the enabled, idle look of the get-code button after a countdown.
     */
    final void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setBackgroundResource(R.drawable.sh_bg_btn_get_code);
        getCodeButton.setText(R.string.register_btn_get_code);
        getCodeButton.setTextColor(getActivity().getResources().getColor(R.color.baseColor));
    }

    /**
     * Disables the button, shows 60, and posts the first tick one second later. Pending ticks are
     * removed first, so repeated calls never run two tick chains.
     */
    final void startCountdown() {
        countdownSeconds = 60;

        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.sh_bg_btn_get_code_timer);
        getCodeButton.setText("60");

        handler.removeMessages(countdownMsgWhat);
        handler.sendEmptyMessageDelayed(countdownMsgWhat, 1000);
        getCodeButton.setTextColor(getResources().getColor(R.color.white));
    }

}
