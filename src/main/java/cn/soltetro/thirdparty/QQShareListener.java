/*
 * Handles a QQ result during a share. On completion it stores the openid and token; if QQUtils
 * then reports a login, it continues to the weibo post. Otherwise, and on error, it shows a
 * failure toast and calls shareCallback.onFail. A cancel shows a cancel toast and calls onCancel.
 * The toast texts here are inline strings rather than string resources.
 */
package cn.soltetro.thirdparty;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQShareListener implements IUiListener {
    final QQUtils utils;

    QQShareListener(QQUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onComplete(Object response) {
        utils.initOpenidAndToken((JSONObject) response);
        if (utils.isLoggedIn()) {
            // The weibo post's own listener reports its result.
            utils.shareToWeibo();
        } else {
            // As in the other listeners, shareCallback may be null and is then skipped.
            if(utils.shareCallback != null) {
                utils.shareCallback.onFail();
            }
            Toast.makeText(utils.context, "分享失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onError(UiError e) {
        Toast.makeText(utils.context, "分享失败", Toast.LENGTH_SHORT)
                .show();

        if(utils.shareCallback != null) {
            utils.shareCallback.onFail();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(utils.context, "分享取消", Toast.LENGTH_SHORT)
                .show();

        if(utils.shareCallback != null) {
            utils.shareCallback.onCancel();
        }
    }
}
