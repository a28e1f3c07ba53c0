package cn.soltetro.utils;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements DialogInterface.OnClickListener {

    final SolteTroWebViewClient webViewClient;
    final SslErrorHandler sslHandler;

    SslProceedClickListener(final SolteTroWebViewClient webViewClient, final SslErrorHandler sslHandler) {
        this.webViewClient = webViewClient;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        sslHandler.proceed();
    }
}
