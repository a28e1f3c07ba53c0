package cn.pelsarix.chinaradio.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 控制栏淡出结束后隐藏，不再接收点击。
 */
class FadeOutListener extends AnimatorListenerAdapter {
    final VideoMainView view;

    FadeOutListener(VideoMainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.controllerLayout.setVisibility(View.GONE);
    }
}
