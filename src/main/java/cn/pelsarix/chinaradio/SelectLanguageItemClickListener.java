/*
 * Marks the tapped language row as selected, then refreshes the activity's texts and the list.
 */
package cn.pelsarix.chinaradio;

import android.view.View;
import android.widget.AdapterView;

class SelectLanguageItemClickListener implements AdapterView.OnItemClickListener {

    final SelectLanguageActivity activity;

    SelectLanguageItemClickListener(SelectLanguageActivity sla) {
        this.activity = sla;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, which avoids a redundant redraw.
        if (this.activity.selectedIndex != position) {
            this.activity.selectedIndex = position;
            this.activity.updateTexts();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
