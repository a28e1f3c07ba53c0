/*
 * WebViewClient for LoginFragment that watches navigations for the login callback address. An http
 * URL with that host goes to the third-party login utilities, the fragment's WebView is hidden and
 * destroyed, and returning true stops WebView from loading it. Any other URL, or null, returns
 * false so WebView loads it itself, and SSL errors get WebViewClient's own handling.
 */
package cn.pelsarix.chinaradio.fragment;

import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import cn.soltetro.thirdparty.ThirdPartyManager;

class SslWebViewClient extends WebViewClient {
    final LoginFragment webFragment;


    SslWebViewClient(LoginFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);

            if ("http".equals(uri.getScheme())
                    && "www.login-callback.example".equals(uri.getAuthority())) {
                ThirdPartyManager.getInstance().getLoginUtils().handleLoginCallback(uri);
                webFragment.webView.setVisibility(View.GONE);
                webFragment.webView.destroy();
                return true;
            }
        }

        return false;
    }

}
