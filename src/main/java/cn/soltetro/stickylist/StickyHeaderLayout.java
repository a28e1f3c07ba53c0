/*
 * Stacks an optional header view above a required item view, or reserves a shadow strip above the
 * item when there is no header. setContent must run before the first measure or layout, because
 * onMeasure and onLayout use item without a null check. onMeasure forces the full width as exact
 * and sums the children's heights. onLayout then places the header at the top and the item below
 * it, recording the item's top offset in headerHeight. dispatchDraw paints the shadow over the
 * children only when there is no header.
 */
package cn.soltetro.stickylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * This is a container view that manages displaying the header item on top and the content below it.
 */
public class StickyHeaderLayout extends ViewGroup {
    View item;
    View header;
    Drawable shadow;
    int shadowHeight;
    /**
     * Item's top offset from the last layout: the header's measured height, shadowHeight, or 0.
     */
    int headerHeight;

    StickyHeaderLayout(Context context) {
        super(context);
    }

    public boolean hasHeader() {
        return header != null;
    }

    @Override 
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn after the children so it stays on top; its bounds come from the last
        // onLayout.
        if (header == null && shadow!=null) {
            if(Build.VERSION.SDK_INT < 11){
                /* Clip the canvas so the shadow won't show above the edge of the item's view. */
                canvas.clipRect(0, 0, getWidth(), shadowHeight);
            }
            shadow.draw(canvas);
        }
    }

    public View getHeader() {
        return header;
    }

    public View getItem() {
        return item;
    }

    @Override 
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getWidth();
        int h = getHeight();

        if (header != null) {
            int headerH = header.getMeasuredHeight();
            header.layout(0, 0, w, headerH);
            headerHeight = headerH;
            item.layout(0, headerH, w, h);
        }
        else if (shadow != null) {
            shadow.setBounds(0, 0, w, shadowHeight);
            // The assignment inside the argument records shadowHeight as the item's offset,
            // leaving an empty strip where the shadow is drawn.
            item.layout(0, headerHeight = shadowHeight, w, h);
        }
        else {
            headerHeight = 0;
            item.layout(0, 0, w, h);
        }
    }

    @Override 
    protected void onMeasure(int wSpec, int hSpec) {
        int width = View.MeasureSpec.getSize(wSpec);
        // Whatever mode the parent gives, the width becomes EXACTLY, so both children always span
        // the full width.
        wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        int height = 0;
        if (header != null) {
            LayoutParams layoutParams = header.getLayoutParams();
            // Only a positive fixed height is measured exactly. MATCH_PARENT (-1), WRAP_CONTENT
            // (-2) or 0 fall to UNSPECIFIED, so the child picks its own height.
            if(layoutParams != null && layoutParams.height >0){
                header.measure(wSpec, View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
            }else{
                header.measure(wSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            
            height = height + header.getMeasuredHeight();
        }
        else if (shadow != null) {
            height = height + shadowHeight;
        }
        
        // The item follows the same rule. For example, a 48 px header plus a 120 px item measures
        // to 168.
        LayoutParams layoutParams = item.getLayoutParams();
        if(layoutParams != null && layoutParams.height >0){
            item.measure(wSpec, View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
        }else{
            item.measure(wSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }        

        height = height + item.getMeasuredHeight();

        // The incoming hSpec is ignored, so the measured height is always the sum of the
        // children's heights or of the shadow strip and the item.
        setMeasuredDimension(width, height);
    }
    
    /**
     * Views are swapped only when the reference changes, so repeated calls with the same views do
     * no add or remove work.
     */
    void setContent(View item, View header, Drawable shadow, int shadowHeight){
        if(item == null){
            throw new NullPointerException("List view item must not be null.");
        }
            
        if(this.item != item){
            removeView(this.item);
            this.item = item;
            ViewParent parent = item.getParent();
            // The item is detached from any other ViewGroup parent first, because addView throws
            // IllegalStateException for a child that already has a parent.
            if(parent != null && parent != this && parent instanceof ViewGroup)
                ((ViewGroup)parent).removeView(item);
            addView(item);
        }
        if(this.header != header){
            if(this.header != null)
                removeView(this.header);
            this.header = header;
            if(this.header != null)
                addView(this.header);
        }
        // shadowHeight is only updated along with a new drawable, so passing the same drawable
        // with a different height keeps the old height.
        if(this.shadow != shadow){
            this.shadow = shadow; 
            this.shadowHeight = shadowHeight;
            invalidate();
        }
    }
    
}
