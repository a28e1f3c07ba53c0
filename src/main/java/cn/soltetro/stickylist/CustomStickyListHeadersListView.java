package cn.soltetro.stickylist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView for a StickyListAdapter: every section starts with its header, and the header of the
 * first visible row stays drawn at the top until the next section's header pushes it away.
 */
public class CustomStickyListHeadersListView extends ListView {
    private StickyListAdapter stickyAdapter;
    private View pinnedHeader;

    public CustomStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stickyAdapter = null;
        if (adapter instanceof StickyListAdapter) {
            stickyAdapter = (StickyListAdapter) adapter;
            adapter = adapter instanceof SectionIndexer
                    ? new SectionIndexerAdapter(getContext(), stickyAdapter)
                    : new PictureCallback(getContext(), stickyAdapter);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (stickyAdapter == null || first < 0 || first >= stickyAdapter.getCount()) {
            return;
        }
        pinnedHeader = stickyAdapter.getView2(first, pinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeader.getMeasuredHeight();
        pinnedHeader.layout(0, 0, width, height);
        int top = 0;
        View next = getChildAt(1);
        if (next != null && first + 1 < stickyAdapter.getCount()
                && stickyAdapter.getItemId2(first + 1) != stickyAdapter.getItemId2(first)
                && next.getTop() < height) {
            top = next.getTop() - height;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
