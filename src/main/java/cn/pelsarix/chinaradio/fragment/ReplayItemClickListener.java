/*
 * Item clicks on the replay schedule only make the adapter redraw its rows; no playback or
 * selection change happens here.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 回顾节目item点击事件
 */
class ReplayItemClickListener implements AdapterView.OnItemClickListener {

    final ReplayTodayFragment fragment;

    ReplayItemClickListener(ReplayTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.adapter.notifyDataSetChanged();
    }
}
