/*
 * Provides static helpers that pick the View and ViewTreeObserver call by SDK level. Below 16 they
 * use setBackgroundDrawable and removeGlobalOnLayoutListener; from 16 on they use setBackground
 * and removeOnGlobalLayoutListener. A null argument makes either public method return without
 * doing anything.
 */
package cn.soltetro.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewBackgroundHelper {
    public static void removeLayoutListener(android.view.ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null || listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 16){
            removeLayoutListenerLegacy(observer, listener);
        } else {
            removeLayoutListenerApi16(observer, listener);
        }
    }
    @TargetApi(16)
    private static void removeLayoutListenerApi16(android.view.ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener){
        observer.removeOnGlobalLayoutListener(listener);
    }

    private static void removeLayoutListenerLegacy(android.view.ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener){
        observer.removeGlobalOnLayoutListener(listener);
    }
    /**
     * As with the listener helper, only the SDK_INT check in setBackground keeps this call off
     * devices below API 16.
     */
    @TargetApi(16)
    private static void setBackgroundApi16(View view, Drawable drawable){
        view.setBackground(drawable);
    }

    private static void setBackgroundLegacy(View view, Drawable drawable){
        view.setBackgroundDrawable(drawable);
    }

    public static void setBackground(View view, Drawable drawable){
        if (view == null || drawable == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 16){
            setBackgroundLegacy(view, drawable);
        } else {
            setBackgroundApi16(view, drawable);
        }
    }
}
