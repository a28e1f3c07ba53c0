/*
 * When the recorder delivers a finished file, builds a RecordItemBean for it from the program that
 * is playing and saves it in RecordStore, keyed by an encoded form of the file path.
 */
package cn.pelsarix.chinaradio.media;

import cn.soltetro.protocol.GeneralBaseData;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.engine.PlayerEngine;
import cn.zalvaza.engine.RecordStore;

import com.kobais.common.Tool;

import java.io.File;

class RecordFileListener implements com.zlw.main.recorderlib.recorder.listener.RecordResultListener {
    final RecordManager recordManager;
    RecordFileListener(RecordManager rm_){
        this.recordManager = rm_;
    }
    @Override
    public void onResult(File file) {
        //当前播放的节目信息
        GeneralBaseData curProgram = PlayerEngine.getInstance().getCurPlayData();
        RecordItemBean recordItem = new RecordItemBean();
        // The name and logo come from the program playing when the file arrives, and the logo also
        // serves as the icon.
        recordItem.name = curProgram.name;
        recordItem.logo = curProgram.logo;
        recordItem.icon = curProgram.logo;
        recordItem.createTime = Tool.time().formatNow("yyyy-MM-dd HH:mm");
        // Whole seconds from startRecording's startTime to the arrival of the result; for example,
        // 95,400 ms gives 95.
        recordItem.durationSec = (int) ((System.currentTimeMillis() - recordManager.startTime) / 1000L);
        recordItem.showName = curProgram.name + " " + recordItem.createTime;
        recordItem.fileName = file.getAbsolutePath();
        RecordStore.save(Tool.codec().encode(recordItem.fileName),recordItem);
    }
}
