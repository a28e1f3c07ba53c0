/*
 * Handles a Graph response that carries the user's profile picture. Four failures are reported
 * through utils as code 609002 with a text in obj: no response, a Graph error, no JSON body, or a
 * parse exception. On success it stores the picture URL in utils.headPhoto and sends the
 * "facebook" login result. The token and user ID for that result come from the SDK's current
 * access token, not from this response.
 */
package cn.soltetro.thirdparty;

import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FaceBookPictureCallback implements GraphRequest.Callback {
    final FaceBookUtils utils;

    FaceBookPictureCallback(FaceBookUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response == null) {
            Message msg = new Message();
            msg.what = 609002;
            msg.obj = "get user pic null response";
            utils.sendMessage(msg);
            return;
        }

        // For a Graph error, the error message goes in msg.obj.
        if (response.getError() != null) {
            FacebookRequestError error = response.getError();
            Message msg = new Message();
            msg.what = 609002;
            msg.obj = error.getErrorMessage();
            utils.sendMessage(msg);
        } else {
            JSONObject obj = response.getJSONObject();
            if (obj == null) {
                Message msg = new Message();
                msg.what = 609002;
                msg.obj = "get user pic JsonObject null ";
                utils.sendMessage(msg);
                return;
            }

            try {
                // The body is expected to look like {"data":{"url":"u"}}, which sets headPhoto to
                // "u". A missing key makes getJSONObject or getString throw, and the catch below
                // reports that throw.
                JSONObject jsonObject = obj.getJSONObject("data");
                utils.headPhoto = jsonObject.getString("url");

                utils.sendLoginResult("facebook",
                        AccessToken.getCurrentAccessToken().getToken(),
                        AccessToken.getCurrentAccessToken().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 609002;
                // The exception message is appended to a fixed prefix, so obj reads, for example,
                // "get user pic e No value for data".
                msg.obj = "get user pic e " + e.getMessage();
                utils.sendMessage(msg);
            }
        }
    }
}
