/*
 * Two-page state pager adapter for a DjDetailFragment. Page titles come from the parent, and each
 * page's fragment is created on first request and stored back in the parent, so later requests
 * return the same instance.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.fragment.app.FragmentManager;

class TabPagerAdapter2 extends androidx.fragment.app.FragmentStatePagerAdapter {
    final DjDetailFragment parentFragment;

    TabPagerAdapter2(DjDetailFragment parentFragment , FragmentManager fm) {
        super(fm);
        this.parentFragment = parentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return parentFragment.titleForPage(position);
    }


    @Override
    public LayoutFragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount keeps the pager from asking for them.
        switch (position) {
            case 0: {
                if (parentFragment.albumAdapter == null) {
                    parentFragment.initAlbumAdapter();
                }
                return parentFragment.albumAdapter;
            }
            case 1: {
                if (parentFragment.chapterAdapter == null) {
                    parentFragment.initChapterAdapter();
                }
                return parentFragment.chapterAdapter;
            }
            default:
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
