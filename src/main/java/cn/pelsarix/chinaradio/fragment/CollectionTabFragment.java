/*
 * Hosts three list pages in a ViewPager under three text tabs: album and radio collections read
 * from CollectionManager for the current user, and play history read from HistoryPlayManager. Tab
 * clicks go through selectTab, which restyles the tabs in updateTabSelection and then scrolls the
 * pager. updateTabSelection slides the highlight view and calls onResume on the shown child and
 * onPause on the others. collectionListener is registered with CollectionManager in initViews and
 * removed in onDestroy. History is rebuilt on every onResume. initViews must run before loadData,
 * because selectTab needs the pager, the tabs and the page list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.zalvaza.engine.HistoryPlayManager;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CollectionStore;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.OnFinishListener;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.bean.CollectionBean;
import cn.zalvaza.bean.RadioItemBean;

import java.util.ArrayList;

public class CollectionTabFragment extends LayoutFragment {
    private ViewPager viewPager;
    private CollectionPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    /**
     * -1 means no tab has been chosen yet; updateTabSelection treats it as 0, so the first
     * animation starts from the first tab.
     */
    private int selectedTab = -1;
    private ArrayList<TextView> tabViews;

    /**
     * Horizontal inset of the highlight in pixels, set from 10dp in initViews and added to every
     * tab's x offset.
     */
    private int tabMargin;
    private View tabBgView;

    private RecomListFragment albumFragment;
    private RecomListFragment radioFragment;
    private RecomListFragment historyFragment;

    /**
     * Created once, when the field is initialised, so the same instance is passed to both
     * addListener and removeListener.
     */
    private OnFinishListener collectionListener = new CallbackListener(this);

    /**
     * Tabs are restyled before the pager moves; passing true to setCurrentItem animates the page
     * change.
     */
    public void selectTab(int position) {
        updateTabSelection(position);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Slides the highlight from the old tab to the new one. Each tab slot is the screen width
     * divided by the page count. On a 1080px screen with three pages a slot is 360px, so moving
     * from tab 0 to tab 2 with a 30px margin animates x from 30 to 750.
     */
    final synchronized void updateTabSelection(int position) {
        if (selectedTab == -1) {
            selectedTab = 0;
        }
        int s = CommUtils.getScreenWidth() / fragments.size();
        TranslateAnimation an = new TranslateAnimation(tabMargin  + selectedTab * s, tabMargin + position * s, 0, 0);
        an.setDuration(300);
        // setFillAfter keeps the view at its end offset, while the next animation's start x is
        // computed again from selectedTab.
        an.setFillAfter(true);
        tabBgView.startAnimation(an);
        // Updated only after the animation is built, because the start x uses the old value.
        selectedTab = position;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            if (i == selectedTab) {
                tab.getPaint().setFakeBoldText(true);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_hl_font));
                tab.setTextColor(getResources().getColor(R.color.tab_sel));
            } else {
                tab.getPaint().setFakeBoldText(false);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_font));
                tab.setTextColor(getResources().getColor(R.color.tab_def));
            }
        }
        // Calls the lifecycle methods directly so that only the shown page acts as resumed; null
        // entries are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (position == i) {
                    f.onResume();
                } else {
                    f.onPause();
                }
            }
        }
    }

    @Override
    public void initViews() {
        tabMargin = CommUtils.dip2px(getActivity(), 10);
        tabViews = new ArrayList<TextView>();
        // Walks every id from fav_tab_bt_1 to fav_tab_bt_3 by value, so it depends on those ids
        // being consecutive; ids in the range with no view in the layout are skipped.
        for (int i = R.id.fav_tab_bt_1; i <= R.id.fav_tab_bt_3; i++) {
            TextView tab = (TextView) rootView.findViewById(i);
            if (tab != null) {
                tabViews.add(tab);
                tab.setBackgroundColor(Color.TRANSPARENT);
                tab.setOnClickListener(this);
            }
        }

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        tabBgView = rootView.findViewById(R.id.tab_bg_view);
        // The highlight is one third of the screen minus a margin on each side, to match the three
        // tabs.
        tabBgView.getLayoutParams().width = CommUtils.getScreenWidth() / 3 - 2 * tabMargin;
        pagerAdapter = new CollectionPagerAdapter(getChildFragmentManager());
        CollectionTabFragment.this.fragments = new ArrayList<Fragment>();

        albumFragment = new RecomListFragment();
        albumFragment.setLoadState(3);
        radioFragment = new RecomListFragment();
        radioFragment.setLoadState(3);
        historyFragment = new RecomListFragment();
        historyFragment.setLoadState(3);

        // This order fixes the page positions: 0 is album, 1 is radio, 2 is history. onClick
        // relies on tabViews being in the same order.
        CollectionTabFragment.this.fragments.add(albumFragment);
        CollectionTabFragment.this.fragments.add(radioFragment);
        CollectionTabFragment.this.fragments.add(historyFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(CollectionTabFragment.this));

        CollectionManager.getInstance().addListener(collectionListener);
        loadCollections();
        loadHistory();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fav_tab_bt_1:
            case R.id.fav_tab_bt_2:
            case R.id.fav_tab_bt_3:
                // A tab's index in tabViews is used as the page index, since the tabs were added
                // in id order.
                int position = tabViews.indexOf(v);
                selectTab(position);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the radio and album pages from the current user's stored collections, converting
     * each bean to list data before buildRecomList. An empty store gives an empty page, and
     * updateEmptyState runs on each page after its data is set.
     */
    final void loadCollections() {
        ArrayList<CollectionBean> radioCollections = CollectionManager.getInstance().getCollections(CollectionStore.getUserId(getActivity()), "radio");
        ArrayList<GeneralBaseData> data = new ArrayList<GeneralBaseData>();
        for (int i = 0; i < radioCollections.size(); i++) {
            data.add(RadioItemBean.convert2RadioData(radioCollections.get(i)));
        }
        radioFragment.setData(CommonAdapterHelper.buildRecomList(getActivity(), data, 6));
        radioFragment.updateEmptyState();

        ArrayList<CollectionBean> albumCollections = CollectionManager.getInstance().getCollections(CollectionStore.getUserId(getActivity()), "album");
        data = new ArrayList<GeneralBaseData>();
        for (int i = 0; i < albumCollections.size(); i++) {
            data.add(CollectionBean.convert2Album(albumCollections.get(i)));
        }
        albumFragment.setData(CommonAdapterHelper.buildRecomList(getActivity(), data, 6));
        albumFragment.updateEmptyState();
    }

    /**
     * Copies the history list into a new list, then builds the history page's rows from it.
     */
    private void loadHistory() {
        ArrayList<GeneralBaseData> data = new ArrayList<GeneralBaseData>();
        data.addAll(HistoryPlayManager.getInstance().getHistoryList());

        historyFragment.setData(CommonAdapterHelper.buildRecomList(getActivity(), data, 6));
    }

    @Override
    public void loadData() {
        // Needs initViews to have run, since selectTab uses the pager, the tabs and the page list.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addListener call in initViews, so the manager no longer holds this
        // listener.
        CollectionManager.getInstance().removeListener(collectionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on every resume, so plays made elsewhere appear when the user returns.
        loadHistory();
    }

    /**
     * Serves pages straight from the fragments list, which initViews fills before calling
     * setAdapter.
     */
    private class CollectionPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }
}
