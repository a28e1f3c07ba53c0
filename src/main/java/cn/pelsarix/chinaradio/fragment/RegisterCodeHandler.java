/*
 * Handles a registration fragment's result messages on the handler's thread. Message 1 unregisters
 * this handler from UserManager, opens the personal info page and closes the screen. Messages 330
 * and 331 decide whether the address already has an account, 33110 and 33111 handle the send-code
 * result, 210310 and 210311 handle the registration result, and 101 drives the resend countdown by
 * rescheduling itself once a second.
 */
package cn.pelsarix.chinaradio.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

class RegisterCodeHandler extends Handler {
    final RegisterFragment fragment;
    
    RegisterCodeHandler(RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        
        super.dispatchMessage(msg);
        // The base dispatch runs first; any later handling is skipped once the fragment has no
        // activity.
        if(fragment.getActivity()== null) return;
        switch (msg.what) {
            case 1:
                UserManager.getInstance().removeHandler(this);
                ActivityNavigator.openPersonalInfoPage(fragment.getActivity());
                ActivityNavigator.finishSlideRight(fragment.getActivity());
                break;
            case 331:
                // 100218 (no such user) means the address is free: go on as for 330. Any other
                // failure, e.g. -99999 with no network, stops here.
                if (msg.arg1 != UserInfoPage.MSG_ARG1_GetUserInfoFail) {
                    fragment.showToastResId(R.string.reg_fail);
                    break;
                }
            case 330:
                // A non-empty user list means the account exists; an empty one moves the form on
                // to step 2.
                if (ListUtils.isNotEmpty(fragment.userInfoPage.mData)) {
                    //账户已经存在
                    fragment.showToastResId(R.string.account_has_regiset);
                } else {
                    //正常
                    fragment.step = 2;
                    fragment.showStep();
                    
                }
            break;
            case 33110:
                fragment.dismissDialog();
                // Only the exact text "Success" starts the countdown; TextUtils.equals also
                // accepts a null msg and treats it as a failure.
                if (TextUtils.equals(fragment.sendPwdPage.msg, "Success")) {
                    //倒数
                    fragment.startCountdown();
                    
                } else {
                    fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            case 33111:
                fragment.dismissDialog();
                // Error code "100237" gets its own limit message; any other failure, or no page at
                // all, gets the generic one.
                if(fragment.sendPwdPage!=null&&"100237".equals(fragment.sendPwdPage.errorCode)){
                	fragment.showToastResId(R.string.send_email_beyond_limit);
                }else{
                	fragment.showToastResId(R.string.send_code_fail);
                }
                break;
            case 210310:
            	fragment.onRegisterSuccess();
            	break;
            case 210311:
            	Toast.makeText(fragment.getActivity(), R.string.reg_fail, Toast.LENGTH_SHORT).show();
            	break;
            case 101:
                // Each tick in step 2 lowers the count and shows it, then posts itself again after
                // 1000 ms; for example from 3 the button shows 2, then 1, and at 0 it is reset.
                // Outside step 2 the count returns to 60 and no new tick is posted.
                if (fragment.step == 2) {
                    fragment.countdown --;
                    if (fragment.countdown <= 0) {
                        //倒数完毕
                        fragment.resetGetCodeButton();
                    } else {
                        fragment.getCodeButton.setText(fragment.countdown + "");
                        sendEmptyMessageDelayed(101, 1000);
                    }
                    
                } else {
                    fragment.countdown = 60;
                }
                break;
        }
        
    }
    
}
