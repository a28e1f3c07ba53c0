/*
 * Fills the fragment's city adapter on the worker thread, then sends message 1000 so the list is
 * attached on the handler's thread.
 */
package cn.pelsarix.chinaradio.gps;

class LoadCitiesTask implements Runnable {
  final CitySelectFragment fragment;

  LoadCitiesTask(CitySelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.populateCities();
    fragment.handler.sendEmptyMessage(1000);
  }
}
