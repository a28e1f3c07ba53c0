/*
 * Click listener that forwards any click to the owning program adapter's live-play method.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ProgramAdapter owner;

    ActionClickListener(ProgramAdapter ea) {
        owner = ea;
    }

    @Override
    public void onClick(View v) {
        owner.playLive();
    }
}
