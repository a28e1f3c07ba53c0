/*
 * Inflates a layout holding one ImageView and shows a blurred copy of a given bitmap in it,
 * remembering which URL the image came from. Each setBlurImage call first asks needsUpdate whether
 * the URL differs from the one stored as a tag on the image view, so repeated calls for the same
 * URL skip the blur entirely.
 */
package cn.soltetro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.soltetro.utils.blur.ImageBlurUtils;
import cn.pelsarix.chinaradio.R;

/**用于模糊图片
 *
 */
public class BlurBg extends FrameLayout {
    private Context context;
    private ImageView logoView;

    public BlurBg(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BlurBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this, so logoView is set before any setter runs; R.layout.layout_blur
     * must contain a view with id logo.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_blur, this);
        logoView = findViewById(R.id.logo);
    }

    public ImageView getImageView() {
        return logoView;
    }

    /**
     * @param url 图片url
     */
    public void setBlurImage(String url, Bitmap bm) {
        if(!needsUpdate(url)) {
            return;
        }

        // A null bitmap leaves both image and tag unchanged, so a later call with the same URL and
        // a real bitmap still blurs.
        if (bm != null) {
            // Fixed radius 4 and sampling 8; the four-argument overload lets callers choose both.
            logoView.setImageBitmap(ImageBlurUtils.blur(bm, 4, 8));
            logoView.setTag(logoView.getId(), url);
        }
    }

    /**
     * @param url          图片url
     * @param blurRadius   模糊系数
     * @param blurSampling 降采样大小
     */
    public void setBlurImage(String url, Bitmap bm, int blurRadius, int blurSampling) {
        if(!needsUpdate(url)) {
            return;
        }

        if (bm != null) {
            logoView.setImageBitmap(ImageBlurUtils.blur(bm, blurRadius, blurSampling));
            logoView.setTag(logoView.getId(), url);
        }
    }

    /**
     * True when nothing is recorded yet or the URL differs, e.g. stored "a" with url null gives
     * true; a null url stores a null tag, so it never suppresses a later call.
     */
    private boolean needsUpdate(String url) {
        Object tag = logoView.getTag(logoView.getId());
        return tag == null || !TextUtils.equals(url, tag.toString());
    }
}
