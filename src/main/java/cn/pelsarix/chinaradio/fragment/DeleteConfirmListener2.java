/*
 * Confirm-button handler for deleting a download record: it removes the task at the position
 * stored in the long-click listener, reloads the list with loadDownloads(false) and shows a
 * success toast.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.zalvaza.download.DownloadManager;

class DeleteConfirmListener2 implements DialogListeners.RightClickListener {
    final RecordLongClickListener itemListener;

    DeleteConfirmListener2(RecordLongClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.getTasks();
        // The index is the one bound when that row's long-click listener was created.
        downloadManager.removeTaskAt(
                this.itemListener.position, this.itemListener.holder.fragment.getActivity());
        this.itemListener.holder.fragment.loadDownloads(false);
        PopToast.makeAppSuccessToast(R.string.record_list_delete_sucess).show();
    }
}
