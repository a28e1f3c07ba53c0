/*
 * Wraps a StickyListAdapter that also implements SectionIndexer, passing the context and adapter
 * to the superclass constructor and forwarding each SectionIndexer query unchanged to that same
 * adapter.
 */
package cn.soltetro.stickylist;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapter extends PictureCallback implements SectionIndexer {
    final SectionIndexer         sectionIndexer;

    SectionIndexerAdapter(Context _context, StickyListAdapter _adapter) {
        super(_context, _adapter);
        // The cast makes SectionIndexer a precondition: an adapter that doesn't implement it
        // throws ClassCastException here.
        this.sectionIndexer = (SectionIndexer)_adapter;
    }

    @Override public int getPositionForSection(int index) {
        return sectionIndexer.getPositionForSection(index);
    }

    @Override public int getSectionForPosition(int position) {
        return sectionIndexer.getSectionForPosition(position);
    }

    @Override public Object[] getSections() {
        return sectionIndexer.getSections();
    }
}
