package cn.pelsarix.chinaradio;

import android.view.View;

/**
 * A tap on a language's check box selects that language; the list is redrawn so that only the
 * selected row stays checked.
 */
class LanguageItemClickListener implements View.OnClickListener {

    final SelectLanguageActivity activity;
    final int position;

    LanguageItemClickListener(SelectLanguageActivity sla, int position) {
        this.activity = sla;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.selectedIndex != position) {
            this.activity.selectedIndex = position;
            this.activity.updateTexts();
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
