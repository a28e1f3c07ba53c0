/*
 * Touch listener for the play-state fragment that consumes no events, so each touch goes on to the
 * view's normal handling.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final PlayStateFragment host;

    NoOpTouchListener(PlayStateFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
