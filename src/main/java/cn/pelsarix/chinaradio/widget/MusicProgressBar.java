package cn.pelsarix.chinaradio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Play progress bar: the user drags the thumb and the ChangeListener gets the progress where the
 * finger lets go. Without a thumb (live radio) it only shows progress.
 */
public class MusicProgressBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private ChangeListener changeListener;
    private final Drawable thumb;
    private boolean isThumb = true;

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = getThumb();
        setOnSeekBarChangeListener(this);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setIsThumb(boolean isThumb) {
        this.isThumb = isThumb;
        setThumb(isThumb ? thumb : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isThumb && super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (changeListener != null) {
            changeListener.onProgressChanged(getProgress());
        }
    }

    public interface ChangeListener {
        void onProgressChanged(int progress);
    }
}
