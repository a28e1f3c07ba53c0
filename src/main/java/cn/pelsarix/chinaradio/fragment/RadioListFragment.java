/*
 * Hosts a two-page pager of today and tomorrow schedule fragments, with two tab buttons and a
 * close button. A tab click only moves the pager; the page-change listener then repaints the tab
 * backgrounds, so the highlighting follows the pager, not the click. loadData registers the
 * fragment's ListMessageHandler with the player engine, and refreshFragments asks both child pages
 * to reload. initViews must run before any tab or page event, since those touch the views it looks
 * up.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;

public class RadioListFragment extends LayoutFragment {

    private ViewPager mViewPager;
    private ReplayTodayFragment todayFragment;
    private ReplayTodayFragment2 tomorrowFragment;
    private ImageView closeBtn;
    private ArrayList<BaseFragment> fragments;
    private TextView todayBtn;
    private TextView tomorrowBtn;

    /**
     * Registered with PlayerEngine in loadData and with the global play manager in
     * registerPlayHandler.
     */
    public Handler handler = new ListMessageHandler(this);

    private void selectTab(int index) {
    }

    /**
     * Both tabs are first set back to their unselected background, so only the tab for index 0 or
     * 1 ends up selected; any other index leaves both unselected.
     */
    private void updateTabSelection(int index) {
        todayBtn.setBackgroundResource(R.drawable.play_list_select_left_unselect_back);
        tomorrowBtn.setBackgroundResource(R.drawable.play_list_select_right_unselect_back);

        switch (index) {
            case 0:
                todayBtn.setBackgroundResource(R.drawable.play_list_select_left_select_back);
                break;
            case 1:
                tomorrowBtn.setBackgroundResource(R.drawable.play_list_select_right_select_back);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new list on each call but keeps child fragments that already exist, so the adapter
     * always gets the same two instances: today at 0, tomorrow at 1.
     */
    private void initFragments() {
        fragments = new ArrayList<BaseFragment>();
        if (todayFragment == null)
            todayFragment = new ReplayTodayFragment(); //today fragment
        if (tomorrowFragment == null)
            tomorrowFragment = new ReplayTodayFragment2(); //tomorrow fragment
        fragments.add(todayFragment);
        fragments.add(tomorrowFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_radiolist;
    }

    @Override
    public void loadData() {
        PlayerEngine.getInstance().addHandler(handler, true);
    }

    public void registerPlayHandler() {
        if (SolteTroApplication.gPlayManager != null) {
            SolteTroApplication.gPlayManager.addHandler(handler, true);
        }
    }

    @Override
    public void initViews() {
        initFragments();
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The pager adapter shares this fragment's list, and the child fragment manager ties the
        // pages to this fragment's lifecycle.
        RadioListPagerAdapter adapter = new RadioListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        CommUtils.setupViewPager(mViewPager);
        // Page changes, whether swiped or set from a tab click, reach updateTabSelection through
        // this listener.
        mViewPager.setOnPageChangeListener(new PageChangeListener());

        closeBtn = (ImageView) rootView.findViewById(R.id.radio_list_close);
        // All three buttons use this fragment's onClick, which acts on the view id.
        closeBtn.setOnClickListener(this);
        todayBtn = (TextView) rootView.findViewById(R.id.radiolist_today_button);
        tomorrowBtn = (TextView) rootView.findViewById(R.id.radiolist_tomorrow_button);
        todayBtn.setOnClickListener(this);
        tomorrowBtn.setOnClickListener(this);
        selectTab(0);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Called with the newly selected page index
        @Override
        public void onPageSelected(int index) {
            // Only the two known pages repaint the tabs; any other index is ignored.
            switch (index) {
                case 0:
                    updateTabSelection(0);
                    break;
                case 1:
                    updateTabSelection(1);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns fragments straight from the list it is given, so page order follows list order and
     * the page count is the list size.
     */
    private class RadioListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private ArrayList<BaseFragment> fragments;

        public RadioListPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * Each child is refreshed only if it has been created, and the two pages use different refresh
     * methods.
     */
    public void refreshFragments() {
        if (todayFragment != null) {
            todayFragment.refreshSchedule();
        }
        if (tomorrowFragment != null) {
            tomorrowFragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.radiolist_today_button:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radiolist_tomorrow_button:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.radio_list_close:
                // Close finishes the hosting activity with a push-to-bottom exit.
                ActivityNavigator.finishPushBottomOut(getActivity());
                break;
            default:
                break;
        }
    }
}
