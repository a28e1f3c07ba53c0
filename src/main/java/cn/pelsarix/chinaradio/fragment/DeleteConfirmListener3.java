/*
 * Runs when a delete is confirmed. It deletes every selected file, drops them from the fragment's
 * file list and clears the selection. It then refreshes the list and delete button, shows a
 * success toast and broadcasts message 101002.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;

class DeleteConfirmListener3 implements DialogListeners.RightClickListener {
    final FileDownloadFragment fragment;

    DeleteConfirmListener3(FileDownloadFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        for (FileUtils.FileData fileData : fragment.selectedFiles) {
            fragment.deleteFile(fileData);
        }

        // removeAll must come before clear, or nothing would be removed from files.
        fragment.files.removeAll(fragment.selectedFiles);
        fragment.selectedFiles.clear();
        fragment.refreshList();
        fragment.updateDeleteButton();
        PopToast.makeSuccessToast(fragment.context, R.string.record_list_delete_sucess).show();
        HandlerBroadcaster.getInstance().postEmptyMessage(101002);
    }
}
