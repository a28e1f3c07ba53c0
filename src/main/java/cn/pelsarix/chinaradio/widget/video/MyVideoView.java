/*
 * A VideoView that ignores the video's aspect ratio when measuring and instead takes whatever size
 * the parent's measure specs give.
 */
package cn.pelsarix.chinaradio.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView 
{

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }

    public MyVideoView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public MyVideoView(Context context) 
    {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        // With a preferred size of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST
        // and returns 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        
        getHolder().setFixedSize(width, height);
 
        setMeasuredDimension(width, height);
    }

}
