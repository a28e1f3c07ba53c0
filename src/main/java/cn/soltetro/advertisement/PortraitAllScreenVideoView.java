/*
 * VideoView that fills whatever space its parent allows instead of keeping the video's aspect
 * ratio.
 */
package cn.soltetro.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频广告View
 */
public class PortraitAllScreenVideoView extends VideoView {

    public PortraitAllScreenVideoView(Context cx) {
        super(cx);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a minimum of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED. Skipping super.onMeasure bypasses VideoView's aspect-ratio fitting, so
        // the picture stretches to the view bounds.
        setMeasuredDimension(
                getDefaultSize(
                        0, widthSpec),
                getDefaultSize(0,
                        heightSpec)
        );
    }

    public PortraitAllScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitAllScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
