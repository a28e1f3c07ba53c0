/*
 * Runs UI updates for the city screen on the handler's thread. Messages -1, 0 and 800 refresh the
 * GPS line. Message 1000, sent once the cities are loaded, attaches the adapter and expands the
 * list.
 */
package cn.pelsarix.chinaradio.gps;

import android.os.Handler;
import android.os.Message;

class CityListHandler extends Handler {
  final CitySelectFragment fragment;

  CityListHandler(CitySelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void dispatchMessage(Message msg) {
    super.dispatchMessage(msg);
    switch (msg.what) {
      case -1:
      case 0:
      case 800:
        fragment.refreshGpsText();
        break;
      case 1000:
        fragment.cityList.setAdapter(fragment.cityAdapter);
        // Every group is expanded, so all cities show without tapping the group headers.
        for(int p = 0; p < fragment.cityAdapter.getGroupCount(); p++)
          fragment.cityList.expandGroup(p);
        break;
    }
  }
}
