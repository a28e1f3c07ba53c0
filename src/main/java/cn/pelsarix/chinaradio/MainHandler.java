/*
 * Runs on MainActivity's message queue and turns three message codes into UI work after the
 * default dispatch. Code 100 opens playback for the list and index carried in the message bundle.
 * Code 101 first asks the user to confirm playing a radio list, and code 2510 rebuilds the
 * activity's view pager. The bundle keys are the same strings MainSimplyUnCustomActivity uses for
 * its intent extras.
 */
package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.zalvaza.engine.PlayerEngine;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // The default dispatch runs first, so a message callback or handleMessage still sees the
        // message before the switch below.
        super.dispatchMessage(message);
        switch (message.what) {
            case 100:
                Bundle data = message.getData();
                if (data != null) {
                    BaseListData myBaseData = (BaseListData) data.getSerializable("StartPlayData");
                    int i = data.getInt("StartPlayIndex");
                    // A missing list forces the index to -1, whatever index the bundle held.
                    if (myBaseData == null) {
                        i = -1;
                    }
                    // Music lists go to the empty music page. Anything else opens the player,
                    // unless the list is null and the engine's play type is 7.
                    if (myBaseData instanceof SingleMusicListData) {
                        ActivityNavigator.openEmptyPageMusic(this.activity, (SingleMusicListData) myBaseData, i);
                        return;
                    } else if (myBaseData != null || PlayerEngine.getInstance().getPlayType() != 7) {
                        ActivityNavigator.startPlayActivity(this.activity, myBaseData, i, null);
                        return;
                    } else {
                        ActivityNavigator.openEmptyPageMusic(this.activity, (SingleMusicListData) myBaseData, i);
                        return;
                    }
                }
                return;
            case 101:
                Bundle data2 = message.getData();
                if (data2 != null) {
                    BaseListData myBaseData2 = (BaseListData) data2.getSerializable("StartPlayData");
                    int i2 = data2.getInt("StartPlayIndex");
                    // Only radio lists get the confirmation dialog. Other list types, and a
                    // missing bundle, do nothing.
                    if (myBaseData2 instanceof RadioListData) {
                        RadioListData radioListData;
                        if (myBaseData2 == null) {
                            i2 = -1;
                            radioListData = null;
                        } else {
                            radioListData = (RadioListData) myBaseData2;
                        }
                        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                        // The prompt is the subscribe_play_title format string filled with the
                        // name of the list's current play item.
                        confirmDialog.setContentText(String.format(this.activity.getResources().getString(R.string.subscribe_play_title), ((BaseData) radioListData.getCurPlayData()).name));
                        confirmDialog.setLeftButton(this.activity.getString(R.string.cancel), (DialogListeners.LeftClickListener) null);
                        // Cancel has no listener and only closes the dialog. OK hands the list and
                        // index to RadioListPlayClickListener.
                        confirmDialog.setRightButton(this.activity.getString(R.string.ok), new RadioListPlayClickListener(this.activity, radioListData, i2));
                        confirmDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 2510:
                this.activity.initViewPager();
                return;
            default:
                return;
        }
    }
}
