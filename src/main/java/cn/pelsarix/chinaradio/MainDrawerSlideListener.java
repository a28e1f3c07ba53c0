/*
 * Listens to the side drawer. Each time the drawer opens, it reads the login state from
 * UserManager and pushes it to the activity. While the drawer slides, it shifts the app bar by the
 * same distance so the content follows the drawer. The open and close state changes themselves are
 * ignored.
 */
package cn.pelsarix.chinaradio;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Locale;

import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.language.LanguageSettings;

/**
 * 侧边抽屉的打开与滑动监听
 */
class MainDrawerSlideListener implements DrawerLayout.DrawerListener {

    final BaseAppCmpatActivity activity;
    final View appBar;

    MainDrawerSlideListener(BaseAppCmpatActivity activity, View appBar) {
        this.activity = activity;
        this.appBar = appBar;
    }

    @Override
    public void onDrawerClosed(View arg0) {

    }

    @Override
    public void onDrawerOpened(View arg0) {
        // Read fresh on every open, so a login or logout made elsewhere shows the next time the
        // drawer opens.
        boolean isLogin = UserManager.getInstance().isLogin();
        this.activity.updateLoginState(isLogin);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // 抽屉滑动时内容跟随滑动
        float moveFactor = (drawerView.getWidth() * slideOffset);
        boolean isLayoutRtl = false;
        // Below API 17 the direction is not checked and the layout is treated as left-to-right.
        if (Build.VERSION.SDK_INT >= 17) {
            // Direction comes from the app's own language locale, not the system locale.
            final Locale locale = LanguageSettings.getLocale(drawerView.getContext());
            final int layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale);
            isLayoutRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        }
        this.appBar.setScrollX((int) ((isLayoutRtl ? 1 : -1) * moveFactor));
    }

    @Override
    public void onDrawerStateChanged(int arg0) {

    }
}
