/*
 * Receives the outcome of a Facebook login and passes it on to the shared FaceBookUtils instance.
 * A success starts the user-info request through utils, while a cancel or an error is reported
 * through utils as a message code.
 */
package cn.soltetro.thirdparty;

import android.os.Message;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kobais.common.Tool;

class FaceBookLoginCallback implements FacebookCallback<LoginResult> {
    final FaceBookUtils utils;

    FaceBookLoginCallback(FaceBookUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Tool.logger().debug("FacebookUtils FacebookCallback   onSuccess");
        utils.getFaceBookUserInfo();
    }

    @Override
    public void onCancel() {
        Tool.logger().debug("FacebookUtils FacebookCallback   onCancel");
        // A cancel sends 609003, the same code every cancel path in these login listeners sends,
        // and then logs out of the SDK session.
        utils.sendMessageCode(609003);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onError(FacebookException e) {
        Tool.logger().error("FacebookUtils FacebookCallback onError " + e.getMessage());
        // Errors are sent as a full Message so that the SDK's error text can travel in obj
        // together with code 609002.
        Message msg = new Message();
        msg.what = 609002;
        msg.obj = e.getMessage();
        utils.sendMessage(msg);
    }
}
