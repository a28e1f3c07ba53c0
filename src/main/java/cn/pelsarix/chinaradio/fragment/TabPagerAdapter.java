/*
 * Supplies CountyDetailFragment's two tab pages, titled by getTabTitle. Each page fragment is
 * created through the owner's init method the first time it is requested and reused after that.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.fragment.app.FragmentManager;

class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
	final CountyDetailFragment owner;

	TabPagerAdapter(CountyDetailFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.owner.getTabTitle(position);
	}

	@Override
	public LayoutFragment getItem(int position) {
		switch(position) {
			case 0:
				if(this.owner.firstAdapter == null) {
					this.owner.initFirstAdapter();
				}

				return this.owner.firstAdapter;
			case 1:
				if(this.owner.secondAdapter == null) {
					this.owner.initSecondAdapter();
				}

				return this.owner.secondAdapter;
			default:
				// Positions past 1 return null; a getCount of 2 keeps the pager from asking for
				// them.
				return null;
		}
	}

	@Override
	public int getCount() {
		return 2;
	}
}
