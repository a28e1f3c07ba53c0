package cn.soltetro.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter CustomStickyListHeadersListView hands to its list: each row of the wrapped
 * StickyListAdapter, with the section header (getView2) above the first row of every section
 * (where getItemId2 changes).
 */
class PictureCallback extends BaseAdapter {
    final Context context;
    final StickyListAdapter delegate;

    PictureCallback(Context context, StickyListAdapter delegate) {
        this.context = context;
        this.delegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickyHeaderLayout layout = convertView instanceof StickyHeaderLayout
                ? (StickyHeaderLayout) convertView : new StickyHeaderLayout(context);
        View item = delegate.getView(position, layout.item, layout);
        View header = null;
        if (position == 0 || delegate.getItemId2(position) != delegate.getItemId2(position - 1)) {
            header = delegate.getView2(position, layout.header, layout);
        }
        layout.setContent(item, header, null, 0);
        return layout;
    }
}
