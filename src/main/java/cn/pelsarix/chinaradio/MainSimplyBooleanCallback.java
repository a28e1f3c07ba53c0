package cn.pelsarix.chinaradio;

import cn.soltetro.utils.StateListener;

/**
 * 创建的自定义"布尔回传"功能内部类
 */
class MainSimplyBooleanCallback implements StateListener {
  final BaseAppCmpatActivity owner;

  MainSimplyBooleanCallback(BaseAppCmpatActivity activity) {
    owner = activity;
  }

  /**
   * 刷新用户的登录状态
   */
  @Override
  public void onStateChanged(boolean isLogin) {
    owner.updateLoginState(isLogin);
  }
}
