/*
 * Keeps the radio detail fragment's current-program display in step with the player: both data and
 * status changes from PlayerEngine call updateCurProgram.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class PlayStateListener implements PlayerEngine.DataChangeListener {
    final RadioDetailFragment owner;

    PlayStateListener(RadioDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        owner.updateCurProgram();
    }

    @Override
    public void onStatusChanged() {
        owner.updateCurProgram();
    }
}
