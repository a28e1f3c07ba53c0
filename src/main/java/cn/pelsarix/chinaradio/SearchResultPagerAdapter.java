package cn.pelsarix.chinaradio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The result tabs: the activity's tabFragments under its tabTitles.
 */
class SearchResultPagerAdapter extends FragmentPagerAdapter {

    final SearchResultActivity activity;

    SearchResultPagerAdapter(SearchResultActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.tabFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    /** The tabs change with each search, so a page is known by its fragment, not its place. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(activity.tabFragments.get(position));
    }
}
