/*
 * Drives a ForgotPwdFragment's forgot-password flow from messages. Account lookup results move it
 * to step 2. Send-code results start the countdown or show a toast. Reset results report success
 * or failure, and message 1 closes the screen. The countdown posts itself: each 101 message lowers
 * countdownSeconds and, while the count stays above zero, posts another 101 one second later. All
 * handling runs after the base dispatch and is skipped once the fragment has no activity.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;

class VerifyCodeHandler extends Handler {

    final ForgotPwdFragment fragment;

    VerifyCodeHandler(ForgotPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so handleMessage and any message callback run before the
        // checks below.
        super.dispatchMessage(msg);
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Unregisters from UserManager before closing, so the manager no longer holds this
                // handler.
                UserManager.getInstance().removeHandler(this);
                ActivityNavigator.finishSlideRight(fragment.getActivity());
                break;
            case 101:
                // Outside step 2 the countdown stops: the counter goes back to 60 and no new tick
                // is posted.
                if (fragment.step != 2) {
                    fragment.countdownSeconds = 60;
                    return;
                }
                fragment.countdownSeconds--;
                // Reaching zero restores the button; otherwise the remaining seconds are shown and
                // the next tick is posted. Starting from 60, the button shows 59, 58 down to 1,
                // and then resets.
                if (fragment.countdownSeconds <= 0) {
                    fragment.resetGetCodeButton();
                } else {
                    fragment.getCodeButton.setText((fragment.countdownSeconds) + "");
                    this.sendEmptyMessageDelayed(101, 1000);
                }
                break;
            case 331:
                // 100218 (no such user) goes on as for 330. Any other failure, e.g. -99999 with no
                // network, says the load failed.
                if (msg.arg1 != UserInfoPage.MSG_ARG1_GetUserInfoFail) {
                    fragment.showToastResId(R.string.load_fail);
                    return;
                }
            // An empty user list means the account is not registered; otherwise the fragment moves
            // to step 2.
            case 330:
                if (!ListUtils.isNotEmpty(fragment.userInfoPage.mData)) {
                    fragment.showToastResId(R.string.account_no_regiset);
                    return;
                }
                fragment.step = 2;
                fragment.updateStepViews();
                break;
            case 33111:
                fragment.dismissDialog();
                // Error code 100237 gets the send-limit message; any other failure, or a null
                // page, gets the generic one.
                if (fragment.sendCodePage != null && "100237".equals(fragment.sendCodePage.errorCode)) {
                    fragment.showToastResId(R.string.send_email_beyond_limit);
                } else {
                    fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            case 33110:
                fragment.dismissDialog();
                // Only a msg of exactly Success starts the countdown.
                if (TextUtils.equals(fragment.sendCodePage.msg, "Success")) {
                    fragment.startCountdown();
                } else {
                    fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            case 400:
                fragment.onResetSuccess();
                break;
            case 401:
                fragment.showToastResId(R.string.reset_pwd_fail);
                break;
        }
    }
}
