/*
 * Asks for confirmation before deleting a record on long press. The OK button hands this listener,
 * with its adapter and item, to DeleteClickListener.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.zalvaza.bean.RecordItemBean;

/**
 * 录音删除对话框
 */
class RecordDeleteListener implements View.OnLongClickListener {
    final RecordListFragment.RecordAdapter adapter;
    final RecordItemBean item;

    RecordDeleteListener(RecordListFragment.RecordAdapter recordadapter, RecordItemBean recordItemBean) {
        this.adapter = recordadapter;

        item = recordItemBean;
    }

    @Override
    public boolean onLongClick(View view) {
        ConfirmDialog mDialog = new ConfirmDialog(adapter.outer.getActivity());
        mDialog.setContentText(adapter.outer.context.getString(R.string.record_list_delete_title));
        mDialog.setLeftButton(adapter.outer.context.getString(R.string.cancel), (DialogListeners.LeftClickListener) null);
        mDialog.setRightButton(adapter.outer.context.getString(R.string.ok), new DeleteClickListener(this));
        mDialog.show();
        // Returning true consumes the long press, so no click reaches the item when the finger
        // lifts.
        return true;
    }
}
