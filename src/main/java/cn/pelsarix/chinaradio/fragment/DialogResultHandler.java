/*
 * Handles load-result messages for the classify fragment by closing its second message dialog and
 * passing the message's arg1 to onLoadError; codes 250, 252, 2520 and 2522 also show the list
 * first.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class DialogResultHandler extends Handler {
    final ClassifyFragment fragment;

    DialogResultHandler(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        // Stops once the fragment has no activity, so no dialog or list is touched after it is
        // detached.
        if (fragment.getActivity() == null) return;

        switch (msg.what) {
            case 250:
            case 252:
            case 2520:
            case 2522:
                fragment.showList();
                fragment.getMsgDialog2().dismiss();
                fragment.onLoadError(msg.arg1);
                break;
            case 251:
            case 2521:
                fragment.getMsgDialog2().dismiss();
                fragment.onLoadError(msg.arg1);
                break;
            default:
                break;
        }
    }
}
