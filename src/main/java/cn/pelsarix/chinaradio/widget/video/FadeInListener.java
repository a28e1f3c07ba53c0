package cn.pelsarix.chinaradio.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 控制栏淡入开始时显示出来。
 */
class FadeInListener extends AnimatorListenerAdapter {
    final VideoMainView view;

    FadeInListener(VideoMainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.controllerLayout.setVisibility(View.VISIBLE);
    }
}
