/*
 * Editor action listener that calls SearchActivity.searchKeyword with the field's current text
 * when the keyboard's search action fires.
 */
package cn.pelsarix.chinaradio;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchKeyword(v.getText().toString());
        }
        // Returns false for every action, including search, so the editor's default handling still
        // runs afterwards.
        return false;
    }
}
