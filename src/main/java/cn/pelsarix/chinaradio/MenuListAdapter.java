package cn.pelsarix.chinaradio;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the pop-up menu (take a photo, pick from the album, cancel): one line of text each.
 */
class MenuListAdapter extends ArrayAdapter<String> {

    MenuListAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
