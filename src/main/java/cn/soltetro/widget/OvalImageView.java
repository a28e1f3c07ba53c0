/*
 * Draws its bitmap drawable as a circle inside a colored ring. onMeasure records the inner size
 * within the border, and onDraw scales the drawable's bitmap to the view size, paints it through a
 * BitmapShader into a circle of radius innerWidth/2 shifted by the border, after first filling a
 * larger circle in the border color. The source bitmap is cached through a weak reference that
 * invalidate clears, so each invalidation reloads it from the current drawable. Border color and
 * width come from the ovalimageThemes styleable when inflated from XML.
 */
package cn.soltetro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pelsarix.chinaradio.R;

import java.lang.ref.WeakReference;

public class OvalImageView extends AppCompatImageView {

    private BitmapShader shader;
    private Paint borderPaint;
    private Paint fillPaint;

    /**
     * Border thickness in pixels; it widens the outer circle and is subtracted twice from the
     * measured size to get innerWidth and innerHeight.
     */
    private int borderWidth = 0;
    private int innerWidth;
    private int innerHeight;

    /**
     * Cleared by invalidate(), so the bitmap is re-read from the drawable on the next draw; the
     * weak reference also lets it be reloaded if the bitmap is collected.
     */
    private WeakReference<Bitmap> bitmapRef;

    public OvalImageView(final Context context) {
        super(context);
        initPaints();
    }

    public OvalImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        initAttributes(context, attrs);
    }

    public OvalImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        initAttributes(context, attrs);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint must exist first because setBorderColor skips a null paint; color 0 keeps
        // the ring transparent until a color is set.
        setBorderColor(0);
        borderPaint.setAntiAlias(true);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ovalimageThemes, 0, 0);
        // Index 0 is read as the border color and index 1 as the border width, by their positions
        // in the styleable; a value of 0 keeps the defaults.
        int border = array.getColor(0, 0);
        if (border != 0) {
            setBorderColor(border);
        }

        // Truncated to whole pixels, e.g. 2.6 becomes 2.
        int width = (int) array.getDimension(1, 0);
        if (width > 0) {
            setBorderWidth(width);
        }

        // The TypedArray must be recycled once both values are read.
        array.recycle();
    }


    @Override
    public void invalidate() {
        // Dropping the cached bitmap here means any change that goes through invalidate() shows
        // the current drawable at the next draw.
        bitmapRef = null;
        super.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas) {
        // isInEditMode is true inside layout tools, where plain ImageView drawing is used instead.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // Drawing happens in an offscreen layer, and the finally block restores it even when
        // drawing throws, keeping the canvas save count balanced.
        int saveCount = canvas.saveLayer(0,0, getWidth(), getHeight(),null,Canvas.ALL_SAVE_FLAG);
        try {
            // load the bitmap
            Bitmap bitmap = bitmapRef != null ? bitmapRef.get() : null;
            if (bitmap == null || bitmap.isRecycled()) {
                // The drawable is cast to BitmapDrawable; any other drawable type throws here, the
                // catch takes it, and nothing is drawn this frame.
                BitmapDrawable drawable = (BitmapDrawable) getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    bitmapRef = new WeakReference<>(bitmap);
                }
            }

            // init shader
            if (bitmap != null) {
                // Scaled to the whole view, border included, so the shader anchored at 0,0 lines
                // up with the canvas; filter false means no smoothing during scaling.
                Bitmap outB = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
                shader = new BitmapShader(outB, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                fillPaint.setShader(shader);

                // The radius comes from the width only, e.g. width 100 and border 4 give
                // innerWidth 92, radius 46, center 50, ring radius 50 and image radius 46.
                int radius = innerWidth / 2;
                // Ring first, then the image circle on top, leaving a band borderWidth wide.
                canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius + borderWidth, borderPaint);
                canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius, fillPaint);
            }
        } catch (Exception e) {
            // Any failure while drawing only requests garbage collection, leaving the frame
            // without the circle.
            System.gc();
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(widthMeasureSpec, heightMeasureSpec);

        // Stored for onDraw and reused by the measure helpers when the spec is not EXACTLY.
        innerWidth = measuredWidth - borderWidth * 2;
        innerHeight = measuredHeight - borderWidth * 2;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Outside EXACTLY mode the last measured size (inner size plus border) is reused, which is
     * just the border before any exact measure.
     */
    private int measureWidth(final int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // the parent has determined an exact size for us.
            result = specSize;
        } else {
            // otherwise keep the last measured width
            result = innerWidth + borderWidth * 2;
        }

        return result;
    }

    private int measureHeight(final int measureSpecWidth, final int measureSpecHeight) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY) {
            // the parent has determined an exact size for us.
            result = specSize;
        } else {
            // otherwise keep the last measured height
            result = innerHeight + borderWidth * 2;
        }

        return result;
    }

    /**
     * Set border color.
     */
    public void setBorderColor(final int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        invalidate();
    }

    /**
     * Set border width.
     */
    public void setBorderWidth(int width) {
        // innerWidth and innerHeight are recomputed only in onMeasure, so the drawn radius
        // reflects a new width only after the next measure pass.
        this.borderWidth = width;
        invalidate();
    }

}
