package cn.pelsarix.chinaradio;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.util.Locale;

/**
 * 创建的自定义"抽屉"功能内部类
 *
 *
 */
class MainSpecialDrawerListener implements DrawerLayout.DrawerListener {
  final MainSpecialCustomActivity owner;

  MainSpecialDrawerListener(MainSpecialCustomActivity activity) {
    owner = activity;
  }

  /**
   * 随抽屉滑动平移内容，从右到左的语言反向平移
   */
  @Override
  public void onDrawerSlide(View view, float slideOffset) {
    float moveFactor = (view.getWidth() * slideOffset);
    boolean isRtl = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Locale locale = LanguageSettings.getLocale(view.getContext());
      int direction = TextUtils.getLayoutDirectionFromLocale(locale);
      isRtl = direction == View.LAYOUT_DIRECTION_RTL;
    }
    owner.appBarView.setScrollX((int) (isRtl ? moveFactor : -moveFactor));
  }

  @Override
  public void onDrawerStateChanged(int newState) {}

  /**
   * 刷新用户状态
   */
  @Override
  public void onDrawerOpened(View drawerView) {
    owner.updateLoginState(UserManager.getInstance().isLogin());
  }

  @Override
  public void onDrawerClosed(View drawerView) {}
}
