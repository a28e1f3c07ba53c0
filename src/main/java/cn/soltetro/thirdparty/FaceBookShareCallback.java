/*
 * Turns a Facebook share outcome into a toast on the given activity. When the caller registered
 * one, it also makes the matching call on utils.shareCallback: success goes to onSuccess, cancel
 * to onCancel, and error to onFail.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.widget.Toast;

import cn.pelsarix.chinaradio.R;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FaceBookShareCallback implements FacebookCallback<Sharer.Result> {
    /**
     * Used only as the context for the toasts.
     */
    final Activity activity;
    final FaceBookUtils utils;

    FaceBookShareCallback(FaceBookUtils utils, Activity activity) {
        this.utils = utils;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();

        // shareCallback is optional; a share started without one still shows the toast and nothing
        // else.
        if(utils.shareCallback != null) {
            utils.shareCallback.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();

        if(utils.shareCallback != null) {
            utils.shareCallback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
        if(utils.shareCallback != null) {
            utils.shareCallback.onFail();
        }
    }
}
