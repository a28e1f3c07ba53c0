/*
 * Turns touches on the index bar into a highlighted entry and listener callbacks, mapping the
 * vertical touch position to an entry of letters.
 */
package cn.pelsarix.chinaradio.gps;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class IndexTouchListener implements View.OnTouchListener {
  final LayoutIndexes indexes;

  IndexTouchListener(LayoutIndexes indexes) {
    this.indexes = indexes;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // Row height is computed lazily on the first touch; for example, a 540 px bar with 27 letters
    // gives 20. While the bar still measures 0, the calculation is retried on each touch.
    if (indexes.itemHeight == 0) indexes.itemHeight = indexes.indexBar.getHeight() / indexes.letters.length;

    if (v == indexes.indexBar) {
      // Row index from the distance below the bar's top; y is already relative to the bar. With y 80
      // and row height 20, p is 4.
      int p = (int)(event.getY() / indexes.itemHeight);
      // Positions past either end give an empty string. A y of -5 truncates to row 0, so a touch
      // just above the top still picks the first entry.
      String selected = (p > -1 && p < indexes.letters.length) ? indexes.letters[p] : "";

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // Empty entries and 热门 clear the highlight instead of showing it, yet the listener still
          // receives them.
          if (TextUtils.isEmpty(selected) ||
              selected.equals("热门"))
            indexes.clearSelection();
          else
            indexes.selectLetter(selected);

          if (indexes.indexListener != null) {
            indexes.indexListener.onTouchDown();
            indexes.indexListener.onLetterSelected(selected);
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          if (indexes.indexListener != null) indexes.indexListener.onTouchUp();
          indexes.clearSelection();
          break;
        case MotionEvent.ACTION_MOVE:
          if (TextUtils.isEmpty(selected) ||
              selected.equals("热门"))
            indexes.clearSelection();
          else
            indexes.selectLetter(selected);

          if (indexes.indexListener != null)
            indexes.indexListener.onLetterSelected(selected);
          break;
      }
    }

    // Returning false lets the bar's own touch handling see each event as well.
    return false;
  }
}
