/*
 * Handler bound to a TopSnackbar that, after normal dispatch, dismisses it when message 198
 * arrives and it is still showing; other message codes are only dispatched.
 */
package cn.soltetro.widget;

import android.os.Handler;
import android.os.Message;

class DialogDismissHandler
        extends Handler
{
    final TopSnackbar dialog;

    DialogDismissHandler(TopSnackbar dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        switch (msg.what)
        {
            case 198:
                if (this.dialog.isShowing())
                    this.dialog.dismiss();
                break;

        }
    }
}
