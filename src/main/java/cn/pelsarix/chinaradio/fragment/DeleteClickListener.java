package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.Toast;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.zalvaza.engine.PlayerEngine;

/**
 * Confirm action for deleting a single record. It acts only outside edit mode, and it refuses to
 * delete the file that is playing in state 4. The fragment is reached through owner.adapter.outer.
 */
class DeleteClickListener implements DialogListeners.RightClickListener {
        DeleteClickListener(RecordDeleteListener listener) {
            this.owner = listener;
        }

        @Override
        public void onClick(View view) {
            if (!owner.adapter.outer.editMode) {
                PlayerEngine player = PlayerEngine.getInstance();
                if (player.getPlayType() == 4) {
                    if (player.getCurrentUrl().equals(owner.item.fileName)) {
                        String text = owner.adapter.outer.getResources().getString(R.string.record_play_no_delete);
                        Toast.makeText(owner.adapter.outer.getActivity(), text, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                RecordListFragment.access$4600(owner.adapter.outer, owner.item);
                PopToast.makeSuccessToast(owner.adapter.outer.context, R.string.record_list_delete_sucess).show();
            }
        }

        final RecordDeleteListener owner;
    };
