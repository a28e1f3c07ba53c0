/*
 * Handler owned by FloatingBall that collapses the ball when message 10020, the auto-hide posted
 * by expand, arrives, but only while the ball's view is attached to the window.
 */
package cn.pelsarix.chinaradio.floatball;

import android.os.Handler;
import android.os.Message;

class FloatBallHandler extends Handler {
    final FloatingBall ball;

    FloatBallHandler(FloatingBall ball) {
        this.ball = ball;
    }

    @Override public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (ball.attached && msg.what == 10020) {
            ball.collapse();
        }
    }
}
