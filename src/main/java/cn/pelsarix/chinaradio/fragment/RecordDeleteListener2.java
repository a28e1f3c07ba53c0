/*
 * Long-press on a downloaded-file row asks for confirmation before deleting. Cancel has no
 * listener. OK hands this listener, carrying the adapter and fileData, to DeleteClickListener2.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;

class RecordDeleteListener2 implements View.OnLongClickListener {
    final FileDownloadFragment.FileListAdapter holder;
    final FileUtils.FileData fileData;

    RecordDeleteListener2(FileDownloadFragment.FileListAdapter fileListAdapter, FileUtils.FileData fileData2) {
        this.holder = fileListAdapter;
        this.fileData = fileData2;
    }

    @Override
    public boolean onLongClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(holder.fragment.getActivity());
        dialog.setContentText(holder.fragment.context.getString(R.string.record_list_delete_title));
        dialog.setLeftButton(holder.fragment.context.getString(R.string.cancel), null);
        dialog.setRightButton(holder.fragment.context.getString(R.string.ok), new DeleteClickListener2(this));
        dialog.show();
        // Returning true consumes the long press, so no ordinary click also fires on the row.
        return true;
    }
}
