/*
 * Adds a public loaded flag to BaseListView, which the markLoaded override sets to true; the three
 * constructors only pass their arguments on to the superclass.
 */
package cn.pelsarix.chinaradio.lib;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelsarix.chinaradio.widget.BaseListView;

public abstract class BaseFindListView extends BaseListView {

    public boolean loaded;

    @Override
    public void markLoaded() {
        loaded = true;
    }

    public BaseFindListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseFindListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFindListView(Context context) {
        super(context);
    }
}
