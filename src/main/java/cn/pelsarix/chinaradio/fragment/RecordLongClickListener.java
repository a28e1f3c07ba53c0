/*
 * Long-press handler for a download row: it opens a confirm dialog with the delete prompt, a
 * cancel button with no listener, and an OK button whose DeleteConfirmListener2 deletes the record
 * at the stored position.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;

class RecordLongClickListener implements View.OnLongClickListener {
    final DownloadingFragment.DownloadAdapter holder;
    final int position;

    RecordLongClickListener(DownloadingFragment.DownloadAdapter holder, int i) {
        this.holder = holder;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(this.holder.fragment.getActivity());
        dialog.setContentText(this.holder.fragment.getActivity().getString(R.string.record_list_delete_title));
        dialog.setLeftButton(this.holder.fragment.getActivity().getString(R.string.cancel), (DialogListeners.LeftClickListener)null);
        dialog.setRightButton(this.holder.fragment.getActivity().getString(R.string.ok), new DeleteConfirmListener2(this));
        dialog.show();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }
}
