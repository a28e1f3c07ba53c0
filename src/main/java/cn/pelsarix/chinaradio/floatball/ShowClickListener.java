/*
 * Clicking the icon shown while expanded collapses the ball first, which also cancels the pending
 * auto-hide, then opens the simple page tagged for language settings.
 */
package cn.pelsarix.chinaradio.floatball;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;

class ShowClickListener implements View.OnClickListener {
    final FloatingBall ball;

    ShowClickListener(FloatingBall ball) {
        this.ball = ball;
    }

    @Override public void onClick(View v) {
        ball.collapse();
        ActivityNavigator.openSimplePageWithTag(v.getContext(), SimpleActivity.languageSettingTag);
    }
}
