/*
 * Applies index-bar highlight changes from messages. what 0 highlights the letter carried in obj,
 * which must be a String, and what 1 clears the highlight. The superclass dispatch runs after the
 * switch.
 */
package cn.pelsarix.chinaradio.gps;

import android.os.Handler;
import android.os.Message;

class IndexMessageHandler extends Handler {
  final LayoutIndexes indexes;

  IndexMessageHandler(LayoutIndexes indexes) {
    this.indexes = indexes;
  }

  @Override public void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 0:
        String letter = (String) msg.obj;
        indexes.selectLetter(letter);
        break;
      case 1:
        indexes.clearSelection();
        break;
    }
    super.dispatchMessage(msg);
  }
}
