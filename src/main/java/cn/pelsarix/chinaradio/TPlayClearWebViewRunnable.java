package cn.pelsarix.chinaradio;

class TPlayClearWebViewRunnable implements Runnable {
  final TPlay1 owner;

  TPlayClearWebViewRunnable(TPlay1 activity) {
    owner = activity;
  }

  @Override
  public void run() {
    owner.webView.clearCache(true);
    owner.webView.clearHistory();

    owner.webView.clearCache(true);
    owner.webView.clearHistory();
    owner.webView.clearFormData();
    owner.webView.clearMatches();
  }
}
