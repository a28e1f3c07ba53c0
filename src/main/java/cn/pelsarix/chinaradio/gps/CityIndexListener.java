/*
 * Scrolls the city list to the group that matches a letter chosen on the index bar. Touch start
 * and touch end do nothing.
 */
package cn.pelsarix.chinaradio.gps;

class CityIndexListener implements LayoutIndexes.IndexChangeListener {
  final CitySelectFragment fragment;

  CityIndexListener(CitySelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLetterSelected(String letter) {
    int groupPosition = fragment.cityAdapter.indexOfLetter(letter);
    // Letters without a group are ignored, but 热门 always passes, even when its group index is
    // negative.
    if (groupPosition >= 0 || letter.equals("热门"))
      fragment.cityList.setSelectedGroup(groupPosition);
  }

  @Override public void onTouchDown() {}

  @Override public void onTouchUp() {}
}
