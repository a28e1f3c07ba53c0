/*
 * Decides the result of a QQ share by parsing the response. The share counts as successful only
 * when the response text parses as JSON whose "ret" is 0. Success shows the success toast and
 * calls shareCallback.onSuccess. Every other case, including a null response or unparsable text,
 * shows the fail toast and calls onFail.
 */
package cn.soltetro.thirdparty;

import android.widget.Toast;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.R;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQShareJsonListener implements IUiListener {
    final QQUtils utils;

    QQShareJsonListener(QQUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onComplete(Object response) {
        boolean success = false;
        try {
            // Parsing response.toString() accepts either a JSONObject or a JSON string. For
            // example, {"ret":0} succeeds and {"ret":-1} fails.
            if(response != null && JsonUtils.getInt(new JSONObject(response.toString()),"ret")==0) {
                success = true;
            }
        } catch (JSONException e) {
            // A parse failure only prints the stack trace; success stays false, so the fail branch
            // follows.
            e.printStackTrace();
        }

        if(success) {
            Toast.makeText(utils.context, R.string.share_success, Toast.LENGTH_SHORT).show();
            if(utils.shareCallback != null) {
                utils.shareCallback.onSuccess();
            }
        } else {
            Toast.makeText(utils.context, R.string.share_fail, Toast.LENGTH_SHORT).show();
            if(utils.shareCallback != null) {
                utils.shareCallback.onFail();
            }
        }
    }

    /**
     * onError and onCancel show a toast and report the failure or the cancel to shareCallback.
     */
    @Override
    public void onError(UiError e) {
        Toast.makeText(utils.context, R.string.share_fail, Toast.LENGTH_SHORT).show();
        if(utils.shareCallback != null) {
            utils.shareCallback.onFail();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(utils.context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        if(utils.shareCallback != null) {
            utils.shareCallback.onCancel();
        }
    }
}
