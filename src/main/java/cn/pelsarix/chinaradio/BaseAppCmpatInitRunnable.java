package cn.pelsarix.chinaradio;

class BaseAppCmpatInitRunnable implements Runnable {
  final BaseAppCmpatActivity owner;

  BaseAppCmpatInitRunnable(BaseAppCmpatActivity activity) {
    owner = activity;
  }

  @Override
  public void run() {
    ActivityNavigator.openActionPage(owner);
  }
}
