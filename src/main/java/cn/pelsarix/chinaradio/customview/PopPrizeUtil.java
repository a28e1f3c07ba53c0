/*
 * Adds a floating prize icon to the bottom-right corner of a RelativeLayout and fills it with a
 * GIF from a URL or with a placeholder. The icon is inflated from a layout. Its root carries the
 * tag "popview", so a later call on the same parent finds it and adds nothing. Removal takes the
 * view to remove from the caller.
 */
package cn.pelsarix.chinaradio.customview;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class PopPrizeUtil {
    private static int screenWidth;
    private static int screenHeight;
    
    public static void showPopView(final RelativeLayout fatherLayout, int width, int height, View.OnClickListener listener, final int placeholderResId, final String imageUrl) {



        if (fatherLayout == null) {
            return;
        } else {
            final View popLayout = LayoutInflater.from(fatherLayout.getContext()).inflate(R.layout.custom_pop_layout, null);
            // This tag is the marker the loop below looks for. Any child whose tag's toString()
            // equals "popview" counts, whoever added it.
            popLayout.setTag("popview");

            boolean exist = false;

            // Only direct children of fatherLayout are scanned. A marked view nested deeper inside
            // the parent is not found.
            int childAmount = fatherLayout.getChildCount();
            for (int i = 0; i < childAmount; i++) {
                View child = fatherLayout.getChildAt(i);
                Object obj = child.getTag();

                if (obj != null) {
                    if ("popview".equals(obj.toString())) {
                        exist = true;
                        break;
                    }
                }
            }

            if (exist) {
                return;
            }

                // RelativeLayout.LayoutParams takes width and height as pixel sizes or as the
                // MATCH_PARENT/WRAP_CONTENT constants.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                GifImageView imgviewPrize = (GifImageView) popLayout.findViewById(R.id.pop_play_icon);
                imgviewPrize.setOnClickListener(listener);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // CommUtils.dip2px turns the 120 dp bottom margin into pixels for this context, so
                // the gap scales with screen density.
                lp.bottomMargin = CommUtils.dip2px(fatherLayout.getContext(), 120);



                // The view is attached before the image request starts. Until the loader calls
                // back, pop_play_icon shows whatever the layout gives it.
                fatherLayout.addView(popLayout, lp);
                DisplayMetrics displayMetrics = fatherLayout.getContext().getResources().getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;

                // A null or empty URL skips the loader and shows the placeholder directly.
                // Otherwise GifLoadListener chooses between the GIF, the still bitmap and the
                // placeholder.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader.getInstance().loadImage(imageUrl, new GifLoadListener(imgviewPrize, placeholderResId, imageUrl));
                } else {
                    imgviewPrize.setImageResource(placeholderResId);
                }
        }


    }



    /**
     * Removes the given view from the parent. A null parent or a null view does nothing. Unlike
     * showPopView, this is an instance method.
     */
    public void removePopView(RelativeLayout fatherLayout, final PopPrizeIconView view) {
        if (fatherLayout == null || view == null) {
            return;
        } else {
            fatherLayout.removeView(view);
        }
    }
}
