/*
 * Processes messages that download threads post about a task and updates the shared
 * DownloadManager state on the handler's thread. Each message code picks a step: showing a toast,
 * dropping the task from the in-progress list, writing the full task list to the config file,
 * refilling the queue and passing the message on to listeners. The handler reads and changes the
 * manager's package-level fields directly (allTasks, downloading, configPath, lastUpdateTime), so
 * the order of those steps matters.
 */
package cn.zalvaza.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

class DownloadHandler extends Handler {
        /**
         * The handler owns no state; everything it changes belongs to this manager.
         */
        final DownloadManager manager;
        DownloadHandler(DownloadManager manager) { this.manager = manager; }
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg)
        {
                // The message object for 1001, 1003 and 1004 must be the DownloadData it refers
                // to.
                switch (msg.what)
                {
                case 1001:
                        PopToast.makeToast(SolteTroApplication.mContext, R.string.pop_toast_title_finish_download, 
                                        R.drawable.poptoast_sucess_icon, R.color.pop_toast_red).show();
                        // The task is removed from allTasks before the list is written, so the
                        // saved file no longer holds it.
                        DownloadData data = (DownloadData) msg.obj;
                        manager.removeFromList( data );
                        SerializationUtils.writeFile(manager.allTasks, manager.configPath);
                        if( manager.downloading.contains( data ) )
                        {
                                manager.downloading.remove( data );
                        }
                        // The task leaves downloading before the refill, so its slot is free and
                        // the next waiting task can be started.
                        manager.fillDownloadingList();
                        // Resetting the timestamp also delays the next 1002 forward by
                        // NOTIFY_INTERVAL from this moment.
                        manager.lastUpdateTime = System.currentTimeMillis();
                        manager.notifyListeners(msg, -1);
                        break;
                case 1002:
                        // Messages are throttled: they are forwarded to listeners and the list is
                        // saved only when more than NOTIFY_INTERVAL ms have passed since the last
                        // update; earlier ones are dropped.
                        long lastTick = System.currentTimeMillis() - manager.lastUpdateTime;
                        if( lastTick > DownloadManager.NOTIFY_INTERVAL )
                        {
                                manager.notifyListeners(msg, 1);
                                SerializationUtils.writeFile(manager.allTasks, manager.configPath);
                                manager.lastUpdateTime = System.currentTimeMillis();
                        }
                        break;
                case 1003:
                        PopToast.makeToast(SolteTroApplication.mContext, R.string.pop_toast_title_fail_download, 
                                        R.drawable.poptoast_fail_icon, R.color.pop_toast_yellow).show();
                        // The task is taken out of downloading but the queue is not refilled here,
                        // so no other task starts on this path.
                        DownloadData stopData = (DownloadData)msg.obj;
                        if( manager.downloading.contains( stopData ) )
                        {
                                manager.downloading.remove( stopData );
                        }
                        SerializationUtils.writeFile(manager.allTasks, manager.configPath);
                        break;
                case 1004:
                        DownloadData stopedata = (DownloadData)msg.obj;
                        if( manager.downloading.contains( stopedata ) )
                        {
                                manager.downloading.remove( stopedata );
                        }
                        SerializationUtils.writeFile(manager.allTasks, manager.configPath);
                        break;
                // Only saves the list; nothing is shown and no listener is told.
                case 1005:
                        SerializationUtils.writeFile(manager.allTasks, manager.configPath);
                        break;
                case 1006:
                        Toast.makeText(SolteTroApplication.mContext, "下载空间不足！", Toast.LENGTH_SHORT).show();
                        // restartAll stops every task and refills the queue, and startDownloads
                        // then checks free space again before starting anything.
                        manager.restartAll();
                        break;
                default:
                        break;
                }
        }
}
