/*
 * Double-tap handler for ClipZoomImageView that animates toward SCALE_MID when the scale is below
 * it and otherwise back to initScale, centered on the tap point.
 */
package cn.soltetro.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener
        extends GestureDetector.SimpleOnGestureListener
{
    final ClipZoomImageView view;

    ZoomGestureListener(ClipZoomImageView view)
    {
        this.view = view;
    }

    public boolean onDoubleTap(MotionEvent evt)
    {
        // isAutoScale marks an animation in progress; taps during it are consumed without starting
        // another.
        if (this.view.isAutoScale)
            return true;
        float x = evt.getX();
        float y = evt.getY();
        if (this.view.getScale() < ClipZoomImageView.SCALE_MID) {
            ClipZoomImageView.AutoScaleRunnable zoomIn = this.view.new AutoScaleRunnable(ClipZoomImageView.SCALE_MID, x, y);
            // 0x10 is a 16 ms delay before the first animation step.
            this.view.postDelayed(zoomIn, 0x10);
            this.view.isAutoScale = true;
        } else {
            ClipZoomImageView.AutoScaleRunnable zoomOut = this.view.new AutoScaleRunnable(this.view.initScale, x, y);
            this.view.postDelayed(zoomOut, 0x10);
            this.view.isAutoScale = true;
        }
        return true;
    }
}
