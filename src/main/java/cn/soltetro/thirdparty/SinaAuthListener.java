/*
 * Receives the Weibo authorization result. A valid token is stored in utils.accessToken, saved
 * with AccessTokenKeeper, and followed by the user-info request. An invalid session or a failure
 * sends 609002 with a text, and a cancel sends 609003.
 */
package cn.soltetro.thirdparty;

import android.os.Message;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

class SinaAuthListener implements WbAuthListener {
    final SinaUtils utils;

    SinaAuthListener(SinaUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        // The token is assigned before the validity check because requestUserInfo and
        // SinaUserInfoCallback read utils.accessToken. The field therefore also holds a token
        // whose session is not valid.
        utils.accessToken = token;
        if (utils.accessToken.isSessionValid()) {
            // 保存 Token
            AccessTokenKeeper.writeAccessToken(utils.context,
                    utils.accessToken);
            utils.requestUserInfo();
        } else {
            // An invalid session is reported like a connection failure, with a fixed text in obj.
            Message msg = new Message();
            msg.what = 609002;
            msg.obj = "授权失败";
            utils.sendMessage(msg);
        }
    }

    @Override
    public void cancel() {
        utils.sendMessageCode(609003);
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbException) {
        Message msg = new Message();
        msg.what = 609002;
        msg.obj = wbException.getErrorMessage();
        utils.sendMessage(msg);
    }
}
