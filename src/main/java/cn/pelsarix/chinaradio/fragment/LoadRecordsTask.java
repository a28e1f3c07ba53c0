/*
 * Background task that reads the record list and posts it to the fragment's handler as message 201
 * with the list as its object, so the UI updates on the handler's thread.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;

import cn.zalvaza.bean.RecordItemBean;
import cn.pelsarix.chinaradio.media.RecordManager;

import java.util.List;

class LoadRecordsTask implements Runnable {
    final RecordListFragment fragment;

    LoadRecordsTask(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<RecordItemBean> data = RecordManager.getRecordList();
        Message message = new Message();
        message.what = 201;
        message.obj = data;
        fragment.handler.sendMessage(message);
    }
}
