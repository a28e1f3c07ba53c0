/*
 * Completes a QQ login from the user-info response. It takes the avatar URL, nickname and gender,
 * and maps gender to "male" or "female". It then sends the "qq" login result with the access token
 * and openid held by utils.tencent. Errors send 609002 with the SDK error code in obj, and a
 * cancel sends 609003.
 */
package cn.soltetro.thirdparty;

import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {
    final QQUtils utils;

    QQUserInfoListener(QQUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onComplete(Object response) {
        Tool.logger().debug("getQQUserInfo onComplete " + response);
        JSONObject data = (JSONObject) response;
        ImageUrlHolder urlHolder = new ImageUrlHolder();

        utils.headPhoto = JsonUtils.getString(data, "figureurl_qq_2");

        if(TextUtils.isEmpty(urlHolder.primaryUrl)) {
            urlHolder.primaryUrl = JsonUtils.getString(data, "figureurl_qq_1");
        }

        utils.nickName = JsonUtils.getString(data, "nickname");
        String gender = JsonUtils.getString(data, "gender");
        // Only the exact value "男" maps to "male"; any other value, including an empty one, maps
        // to "female".
        if (gender.equals("男")) {
            utils.sex = "male";
        } else {
            utils.sex = "female";
        }

        // The credentials come from utils.tencent's QQ token, not from this response.
        utils.sendLoginResult("qq", utils.tencent.getQQToken().getAccessToken(),
                utils.tencent.getQQToken().getOpenId());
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
