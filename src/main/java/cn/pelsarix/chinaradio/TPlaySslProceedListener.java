package cn.pelsarix.chinaradio;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 创建的自定义"确定"功能内部类
 *
 *
 */
class TPlaySslProceedListener implements DialogInterface.OnClickListener {
  final TPlay1.AdWebViewClient parent;
  final SslErrorHandler handler;

  TPlaySslProceedListener(TPlay1.AdWebViewClient client, SslErrorHandler handler) {
    parent = client;
    this.handler = handler;
  }

  /**
   * 接受https协议证书
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    handler.proceed();
  }
}
