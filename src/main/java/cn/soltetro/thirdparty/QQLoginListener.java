/*
 * Handles the QQ login result. On completion it stores the openid and token from the JSON response
 * in QQUtils, then requests the user info. Errors send 609002 with the SDK error code in obj, and
 * cancels send 609003.
 */
package cn.soltetro.thirdparty;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {
    final QQUtils utils;

    QQLoginListener(QQUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onComplete(Object response) {
        utils.initOpenidAndToken((JSONObject) response);
        utils.getQQUserInfo();
    }

    @Override
    public void onError(UiError e) {
        Message msg = new Message();
        msg.what = 609002;
        msg.obj = e.errorCode;
        utils.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        utils.sendMessageCode(609003);
    }
}
