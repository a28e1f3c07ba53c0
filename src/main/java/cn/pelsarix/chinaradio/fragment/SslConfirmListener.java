/*
 * Dialog button listener that, when clicked, lets the held SSL error handler continue the page
 * load.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslConfirmListener implements DialogInterface.OnClickListener {
    final SslErrorHandler sslHandler;
    final SslWebViewClient owner;

    SslConfirmListener(SslWebViewClient owner, SslErrorHandler sslHandler) {
        this.owner = owner;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Proceeds whichever button index arrives in which.
        sslHandler.proceed();
    }
}
