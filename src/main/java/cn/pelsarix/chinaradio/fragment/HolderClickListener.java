/*
 * Click listener bound to a download adapter; on click it reads the owning fragment's editMode
 * flag.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final DownloadingFragment.DownloadAdapter holder;

    HolderClickListener(DownloadingFragment.DownloadAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean editMode = this.holder.fragment.editMode;
    }
}
