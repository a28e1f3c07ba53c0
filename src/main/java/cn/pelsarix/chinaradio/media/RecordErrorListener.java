/*
 * Receives the recorder library's state callbacks: an error clears RecordManager.recording and
 * logs the message, and state changes are ignored.
 */
package cn.pelsarix.chinaradio.media;

import com.kobais.common.Tool;
import com.zlw.main.recorderlib.recorder.RecordHelper;

class RecordErrorListener implements com.zlw.main.recorderlib.recorder.listener.RecordStateListener {
    final RecordManager recordManager;

    RecordErrorListener(RecordManager rm_){
        this.recordManager = rm_;
    }

    @Override
    public void onError(String error) {
        RecordManager.recording = false;
        Tool.log().error("error record:" + error);
    }

    @Override
    public void onStateChange(RecordHelper.RecordState state) {

    }
}
