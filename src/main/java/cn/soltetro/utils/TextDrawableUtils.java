/*
 * Attaches a drawable resource to a TextView's start or top compound slot. It first sets the
 * drawable's bounds to its minimum size, because setCompoundDrawables uses the bounds as given. A
 * null TextView is a no-op, and a resource id of 0 or less clears the slot.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.widget.TextView;

public class TextDrawableUtils {
    public static void setLeftDrawable(TextView textView, int drawableRes) {
        if (textView == null) return;

        Drawable drawable = loadDrawable(textView.getContext(), drawableRes);

        // On API 17 and above the relative start slot is used, which places the icon on the right
        // in right-to-left layouts; older versions use the absolute left slot.
        if (Build.VERSION.SDK_INT > 16) {
            textView.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            textView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    public static void setTopDrawable(TextView textView, int drawableRes) {
        if (textView == null) return;

        Drawable drawable = loadDrawable(textView.getContext(), drawableRes);

        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private static Drawable loadDrawable(Context context, int drawableRes) {
        if (drawableRes <= 0) return null;
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    public static float measureTextWidth(TextView textView, String text, float textSize) {
        // Measures with the view's own paint, so the result reflects the view's current text size
        // and typeface.
        TextPaint paint = textView.getPaint();
        return paint.measureText(text);
    }
}
