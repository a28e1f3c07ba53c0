/*
 * Handles the OkHttp reply to the users/show request made in SinaUtils.requestUserInfo, on
 * OkHttp's background callback thread. A network failure sends 609002 with the exception message.
 * A body that parses as JSON fills headPhoto, sex and nickName, then sends the "sina_weibo" login
 * result with the stored token and uid. A JSON parse error sends 609002 with the exception itself.
 */
package cn.soltetro.thirdparty;

import android.os.Message;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SinaUserInfoCallback implements Callback {
    final SinaUtils utils;

    SinaUserInfoCallback(SinaUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = new Message();
        msg.what = 609002;
        msg.obj = e.getMessage();
        utils.sendMessage(msg);

        Tool.logger().debug("sina getUserInfo onWeiboException " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The whole body is read and decoded as UTF-8. An IOException here leaves onResponse to
        // OkHttp and never reaches the catch below, which handles only JSONException.
        String strResult = new String(response.body().bytes(), "utf-8");
        Tool.logger().debug("sina getUserInfo onComplete " + strResult);
        try {
            JSONObject data = new JSONObject(strResult);
            utils.headPhoto = JsonUtils.getString(data, "profile_image_url");
            String gender = JsonUtils.getString(data, "gender");
            // "m" maps to "male"; every other value, such as "f" or "n", maps to "female".
            utils.sex = gender.equals("m") ? "male" : "female";
            utils.nickName = JsonUtils.getString(data, "screen_name");
            utils.sendLoginResult("sina_weibo",
                    utils.accessToken.getToken(),
                    utils.accessToken.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 609002;
            // Unlike the other failure paths, obj here holds the exception object rather than its
            // message text.
            msg.obj = e;
            utils.sendMessage(msg);
        }
    }
}
