package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

/**
 * Reacts to the feedback submit result: success shows a toast and, half a second later, closes the
 * screen with a slide-right exit; failure only shows a toast.
 */
class SubmitResultHandler extends Handler {
    final FeedbackFragment fragment;

    SubmitResultHandler(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        switch (msg.what) {
            case 456:
                PopToast.makeSuccessToast(SolteTroApplication.mContext, R.string.submitted_success)
                        .show();
                // Code 100 comes back to this same handler after 500 ms, so the toast is shown
                // before the screen finishes.
                sendEmptyMessageDelayed(100, 500);
                break;
            case 457:
                // Failure leaves the feedback screen open.
                PopToast.makeFailToast(fragment.getActivity(), R.string.submitted_fail).show();
                break;
            case 100:
                ActivityNavigator.finishSlideRight(fragment.getActivity());
                break;
            default:
                break;
        }
    }
}
