/*
 * Dialog button handler that answers a WebView SSL error by cancelling it through the given
 * SslErrorHandler, so the failing page is not loaded.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener implements DialogInterface.OnClickListener {
    final SslWebViewClient webClient;
    final SslErrorHandler handler;


    SslCancelClickListener(SslWebViewClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }
}
