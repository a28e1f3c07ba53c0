/*
 * Long-press listener on a downloaded folder row that opens a confirmation dialog. Cancel is given
 * no listener, and OK passes control to DeleteConfirmListener, which reads the adapter and file
 * kept here.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;

class DeleteLongClickListener implements View.OnLongClickListener {
        final DownloadedFragment.FileAdapter adapter;
        /**
         * DeleteConfirmListener reads this row's path to decide what to delete and whether it is
         * playing.
         */
        final FileUtils.FileData file;

        DeleteLongClickListener(DownloadedFragment.FileAdapter ea, FileUtils.FileData fd) {
            adapter = ea;
            file = fd;
        }

        @Override
        public boolean onLongClick(View v) {
            ConfirmDialog dialog = new  ConfirmDialog(adapter.fragment.getActivity());
            dialog.setContentText(adapter.fragment.getActivity().getString(R.string.record_list_delete_title));
            dialog.setLeftButton(adapter.fragment.getActivity().getString(R.string.cancel), null);
            dialog.setRightButton(adapter.fragment.getActivity().getString(R.string.ok), new DeleteConfirmListener(this));
            dialog.show();
            // Returning true consumes the long press, so the row's normal click listener does not
            // also fire.
            return true;
        }
    }
