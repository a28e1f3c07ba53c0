/*
 * Extends ListAdapter with a second item-id lookup and a second view factory, both keyed by
 * adapter position.
 */
package cn.soltetro.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListAdapter extends ListAdapter {
    public long getItemId2(int position);

    public View  getView2(int position, View convertView, ViewGroup parent);
}
