package cn.pelsarix.chinaradio;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 创建的自定义"取消"功能内部类
 *
 *
 */
class TPlaySslCancelListener implements DialogInterface.OnClickListener {
  final TPlay1.AdWebViewClient parent;
  final SslErrorHandler handler;

  TPlaySslCancelListener(TPlay1.AdWebViewClient client, SslErrorHandler handler) {
    parent = client;
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    handler.cancel();
  }
}
