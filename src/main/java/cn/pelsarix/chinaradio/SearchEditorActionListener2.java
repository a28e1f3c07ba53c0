package cn.pelsarix.chinaradio;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The search key of the result page's edit box records the keyword and searches again.
 */
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    final SearchResultActivity activity;

    SearchEditorActionListener2(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchAndRecord(v.getText().toString());
        }
        return false;
    }
}
