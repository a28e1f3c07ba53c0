/*
 * When run, lists the files under the fragment's foldPath and posts the list to the fragment's
 * handler as message 201, so the result is handled on that handler's thread.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;

import cn.soltetro.utils.FileUtils;

import java.util.ArrayList;

class FileListLoader implements Runnable {

    final FileDownloadFragment fragment;

    FileListLoader(FileDownloadFragment f) {
        fragment = f;
    }

    @Override
    public void run() {

        ArrayList<FileUtils.FileData> files = FileUtils.listFiles(fragment.foldPath, true);
        Message msg = new Message();
        msg.what = 201;
        msg.obj = files;
        fragment.handler.sendMessage(msg);
    }
}
