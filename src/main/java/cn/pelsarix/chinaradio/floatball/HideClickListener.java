/*
 * Click listener for the icon shown while collapsed; a click widens the ball through expand.
 */
package cn.pelsarix.chinaradio.floatball;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final FloatingBall ball;

    HideClickListener(FloatingBall ball) {
        this.ball = ball;
    }

    @Override public void onClick(View v) {
        ball.expand();
    }
}
