package cn.pelsarix.chinaradio;

import com.kobais.common.Tool;

import cn.soltetro.utils.ApkDownloader;

class TPlayPageLoadRunnable implements Runnable {
  final TPlay1 owner;

  TPlayPageLoadRunnable(TPlay1 activity) {
    owner = activity;
  }

  @Override
  public void run() {
    byte[] data = ApkDownloader.download(owner.jsUrl, false);

    if (data != null) {
      final String jsData = new String(data);
      Tool.logger().debug("onPageFinished jsdata " + jsData);
      owner.jsCode = jsData;
    }

    owner.handler.sendEmptyMessageDelayed(1, 1000);
  }
}
