/*
 * Forwards clicks to whatever data the ChapterHolder holds at click time, so rebinding the holder
 * changes the target. Null data makes the click do nothing.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

class ChapterClickListener implements View.OnClickListener {
    final ChapterHolder owner;

    ChapterClickListener(ChapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data != null) {
            owner.data.OnClick(v);
        }
    }
}
