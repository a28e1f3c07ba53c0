/*
 * Handles login-screen messages from UserManager and the code-sending request. It closes the
 * progress dialog and shows a toast for each login or send result, runs a one-second countdown on
 * the get-code button, and opens a web page on request. Messages that arrive after the fragment is
 * detached are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

class VerifyHandler extends Handler {
    final LoginFragment fragment;

    VerifyHandler(LoginFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first. The fragment handling that follows is skipped once the
        // fragment is detached.
        super.dispatchMessage(msg);
        if (fragment.isDetached()) {
            return;
        }
        switch (msg.what) {

            case 9969:
                // Appending "" turns the payload into a string, so a null payload becomes the text
                // "null".
                fragment.showWebPage(msg.obj + "");
                break;

            case 1:// 登录结果
                fragment.dismissDialog();

                fragment.showToastResId(R.string.login_success);
                // After a successful login this handler unregisters itself, so later UserManager
                // messages no longer reach this fragment.
                UserManager.getInstance().removeHandler(this);
                break;
            case -3:// 登录失败
                fragment.dismissDialog();
                fragment.showToastResId(R.string.login_error);
                break;
            case -7:// 密码错误次数达到上限
                fragment.dismissDialog();
                fragment.showToastResId(R.string.login_pwd_beyond_limit);
                break;
            case -6:// 用户未注册
                fragment.dismissDialog();
                fragment.showToastResId(R.string.account_no_regiset);
                break;

            case 101:
                // Each tick lowers the counter and schedules the next one a second later. For
                // example, from 60 the button shows 59 and keeps counting, and when the value
                // reaches 0 the button is reset and no further tick is sent.
                fragment.countdown--;
                if (fragment.countdown <= 0) {
                    fragment.resetGetCodeButton();
                } else {
                    fragment.getCodeView.setText("" + fragment.countdown);
                    sendEmptyMessageDelayed(101, 1000);
                }
                break;
            case 33110:
                fragment.dismissDialog();
                String msgStr = (fragment.sendPwdPage.msg);
                // The code-sending result succeeds only when the response message equals
                // "Success". Only then does the countdown start.
                if (Tool.getStringUtil().isEqual(msgStr, "Success")) {
                    fragment.startCountdown();
                } else {
                    fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            case 33111:
                fragment.dismissDialog();
                // The null check covers a failed send with no response object. Only error code
                // "100237" gets the limit-reached toast, and every other failure gets the generic
                // message.
                if (fragment.sendPwdPage != null && "100237".equals(fragment.sendPwdPage.errorCode)) {
                    fragment.showToastResId(R.string.send_email_beyond_limit);
                } else {
                    fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            default:
                break;
        }
    }
}
