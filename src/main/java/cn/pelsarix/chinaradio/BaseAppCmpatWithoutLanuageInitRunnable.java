package cn.pelsarix.chinaradio;

class BaseAppCmpatWithoutLanuageInitRunnable implements Runnable {
  final BaseAppCmpatWithoutLanuageActivity owner;

  BaseAppCmpatWithoutLanuageInitRunnable(BaseAppCmpatWithoutLanuageActivity activity) {
    owner = activity;
  }

  @Override
  public void run() {
    ActivityNavigator.openActionPage(owner);
  }
}
