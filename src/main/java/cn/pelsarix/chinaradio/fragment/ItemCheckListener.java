/*
 * Sends a checkbox click in a list row on to the list's item click listener with the row's
 * position, so checkbox and row clicks share one toggle path; the view id goes in as the row id.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class ItemCheckListener implements View.OnClickListener {
    final AlbumDownloadFragment.DownloadAdapter adapter;
    final int position;

    ItemCheckListener(AlbumDownloadFragment.DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.listView.getOnItemClickListener().onItemClick(adapter.fragment.listView, v, position, v.getId());
    }
}
