/*
 * Handles a Graph user-info response by filling utils.nickName, sex and headPhoto from the name,
 * gender and picture fields. When a picture object is present, it sends the "facebook" login
 * result at once with the current access token. When there is none, it asks utils.getUserPic for
 * the picture using the current user ID and sends no login result here. A missing response or body
 * sends 609002.
 */
package cn.soltetro.thirdparty;

import cn.soltetro.utils.JsonUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.kobais.common.Tool;

import org.json.JSONObject;

class FaceBookUserInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    final FaceBookUtils utils;

    FaceBookUserInfoCallback(FaceBookUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Tool.logger().debug("FacebookUtils getFaceBookUserInfo onCompleted "
                + object);
        if (response == null) {
            utils.sendMessageCode(609002);
            return;
        }

        // The fields are read from the response's own JSON; the object argument is only logged
        // above.
        JSONObject res = response.getJSONObject();
        Tool.logger().debug("FacebookUtils getFaceBookUserInfo onCompleted res " + res);
        if (res == null) {
            utils.sendMessageCode(609002);
            return;
        }

        utils.nickName = JsonUtils.getString(res, "name");
        utils.sex = JsonUtils.getString(res, "gender");
        JSONObject jsonObject = JsonUtils.getJSONObject(res, "picture");
        // For example, {"name":"A","picture":{"data":{"url":"u"}}} sets nickName "A" and headPhoto
        // "u" and finishes here. Without "picture", completion moves to getUserPic.
        if (jsonObject != null) {
            JSONObject picture = JsonUtils.getJSONObject(jsonObject, "data");
            utils.headPhoto = JsonUtils.getString(picture, "url");

            utils.sendLoginResult("facebook",
                    AccessToken.getCurrentAccessToken().getToken(),
                    AccessToken.getCurrentAccessToken().getUserId());
        } else {
            utils.getUserPic(AccessToken.getCurrentAccessToken().getUserId());
        }
    }
}
