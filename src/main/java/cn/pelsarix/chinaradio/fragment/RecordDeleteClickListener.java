/*
 * Confirm button handler of the delete dialog in RecordListFragment. It deletes each selected
 * record, drops the selected records from the list, clears the selection, then refreshes the list
 * and the delete button before showing a success toast.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.zalvaza.bean.RecordItemBean;

class RecordDeleteClickListener implements DialogListeners.RightClickListener {
    final RecordListFragment fragment;

    RecordDeleteClickListener(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Records are deleted while selectedItems is still filled; it is cleared only after
        // removeAll has used it to drop the same items from recordItems.
        for (RecordItemBean item : fragment.selectedItems) {
            fragment.deleteRecord(item);
        }
        fragment.recordItems.removeAll(fragment.selectedItems);
        fragment.selectedItems.clear();
        fragment.refreshList();
        fragment.updateDeleteButton();
        PopToast.makeSuccessToast(fragment.context, R.string.record_list_delete_sucess).show();
    }
}
