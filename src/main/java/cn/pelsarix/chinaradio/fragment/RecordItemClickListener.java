/*
 * Shares the RecordListFragment's recordItems, selectedItems and editMode through adapter.outer. A
 * selection change keeps each record's delete flag and the selectedItems list in step, then
 * refreshes the select-all text, the list and the delete button.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.soltetro.protocol.RecordListData;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.zalvaza.bean.RecordItemBean;

import java.util.Iterator;

/**
 * 录音列表项点击：编辑模式下切换选中，否则播放
 */
class RecordItemClickListener implements View.OnClickListener {
    final RecordListFragment.RecordAdapter adapter;
    final int position;
    final RecordItemBean item;

    RecordItemClickListener(RecordListFragment.RecordAdapter recordadapter, int i, RecordItemBean recordItemBean) {
        this.adapter = recordadapter;

        position = i;
        item = recordItemBean;
    }

    @Override
    public void onClick(View v) {

        // position is fixed when the listener is made, so a tap on a list that has since shrunk
        // does nothing.
        if (adapter.outer.recordItems == null || position >= adapter.outer.recordItems.size()) {
            return;
        }
        if (adapter.outer.editMode) {
            // Records are matched by fileName rather than identity, and only the first match is
            // toggled; a null item or an empty fileName matches nothing.
            Iterator iterator =  adapter.outer.recordItems.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                RecordItemBean recordItemBean = (RecordItemBean) iterator.next();
                if (item != null && !TextUtils.isEmpty(item.fileName) && item.fileName.equals(recordItemBean.fileName)) {
                    if (recordItemBean.getIsDelete()) {
                        recordItemBean.setIsDelete(false);
                        adapter.outer.selectedItems.remove(recordItemBean);
                    } else {
                        recordItemBean.setIsDelete(true);
                        adapter.outer.selectedItems.add(recordItemBean);
                    }

                    //全选
                    adapter.outer.updateSelectAllText();
                    adapter.outer.refreshList();
                    adapter.outer.updateDeleteButton();
                    break;
                }
            } while (true);
            return;
        }
        if (adapter.outer.recordItems == null || adapter.outer.recordItems.size() <= 0) {
            return;
        }
        // The player gets the whole list along with the tapped position, so playback starts at
        // that record; the program name is a fixed label.
        RecordListData recordData = new RecordListData(adapter.outer.recordItems, position);
        recordData.programName = "本地音频";
        ActivityNavigator.startPlayActivityWithFlag( adapter.outer.getActivity(), recordData, position, null, true);
    }
}
