/*
 * Shows one tab and one page for each category of a given type. loadData reads the category passed
 * to newInstance, and requestData asks for its tab list through an AlbumTypeSbPage that reports
 * back on DelayedHandler. refresh then runs setupTabs, which turns page.mData into tab views in
 * titleLayout and pages in the shared fragments list. AlbumTypePagerAdapter reads that same list,
 * so the list is filled before the adapter is set.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.protocol.AlbumTypeSbData;
import cn.soltetro.protocol.AlbumTypeSbPage;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.CategoryRecommend;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.UpAlbumListData;
import cn.soltetro.protocol.UpAlbumTypeSbData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.widget.PagerSlidingTabStrip;

import com.kobais.common.Tool;

import java.util.ArrayList;

/**
 * 类型分页类
 */
public class AlbumTypeSbFragment extends LayoutFragment {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout titleLayout;
    private AlbumTypeSbData albumData;
    /**
     * Created on the first request and reused afterwards; its mData holds the categories that
     * setupTabs turns into tabs.
     */
    private AlbumTypeSbPage page;

    /**
     * Pages in tab order: index i matches the i-th child of titleLayout and is what the pager
     * adapter serves.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private AlbumTypePagerAdapter adapter;
    private Handler handler = new DelayedHandler(this);

    private TextView createTabView(String title) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_main_tab, titleLayout, false);
        tv.setText(title);
        return tv;
    }

    private void setupTabs() {
        ArrayList<GeneralBaseData> cates = page.mData;
        // A null or empty list keeps the old tabs and pages, but the pager still gets a new
        // adapter below.
        if (ListUtils.isNotEmpty(cates)) {
            titleLayout.removeAllViews();
            fragments.clear();
            for (int i = 0; i < cates.size(); i++) {
                GeneralBaseData category = cates.get(i);

                TextView tab = createTabView(category.name);
                if (i == 0) {
                    tab.setSelected(true);
                }
                titleLayout.addView(tab);

                // Each category must be a CategoryRecommend with at least one action, since get(0)
                // is read unconditionally. The first tab gets a ClassifyFragment built from that
                // action's data; every other tab gets a RecommendFragment5 asking for page 1,
                // ordered hot, of the album list whose tid is that action's id.
                CategoryRecommend c = (CategoryRecommend) category;
                if (i == 0) {
                    fragments.add(ClassifyFragment.newInstance(c.actionList.get(0).iData));
                } else {
                    UpAlbumListData sendProtoco = new UpAlbumListData();
                    sendProtoco.tid = ((BaseData) c.actionList.get(0).iData).id;
                    sendProtoco.ord = "hot";
                    sendProtoco.pno = "1";
                    Fragment f = RecommendFragment5.newInstance(null, sendProtoco);
                    fragments.add(f);
                }
            }
        }
        // A new adapter is made on every call; getItemId below keeps replaced pages from being
        // taken for the old ones.
        viewPager.setAdapter(new AlbumTypePagerAdapter(getChildFragmentManager()));
        //预加载
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Rebuilds tabs and pages from whatever page currently holds, so requestData must have created
     * page first.
     */
    final void refresh() {
        setupTabs();
    }

    private void requestData() {
        UpAlbumTypeSbData sendProtoco = new UpAlbumTypeSbData();
        sendProtoco.pad = albumData.pad;
        // The page is built once, only while an activity is attached, with its wait dialog turned
        // off. Later calls reuse it and send a fresh request carrying the same pad.
        if (page == null && getActivity() != null) {
            page = new AlbumTypeSbPage("", handler, sendProtoco, (BaseAppCmpatActivity) getActivity(), true);
            page.setShowWaitDialogState(false);
        }
        page.refresh(sendProtoco);
    }

    @Override
    public void loadData() {
        // Reads the AlbumTypeSbData that newInstance put under "data". No arguments skip the
        // request.
        Bundle args = getArguments();
        if (args != null) {
            albumData = (AlbumTypeSbData) args.getSerializable("data");
            requestData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_type_sb;
    }


    @Override
    public void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStrip);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public static BaseFragment newInstance(AlbumTypeSbData category) {
        AlbumTypeSbFragment f = new AlbumTypeSbFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", category);
        f.setArguments(args);
        return f;
    }

    /**
     * Serves pages straight from the fragments list, so getCount and getItem follow each rebuild
     * by setupTabs.
     */
    private class AlbumTypePagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public AlbumTypePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter tags each page fragment with this id and reuses any fragment
         * already held under that tag. The identity hash gives new fragments from a rebuild new
         * tags, so stale ones at the same position are not shown instead.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
            Tool.getLogger().debug("albumtypesbfragment destroyItem " + position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Tool.getLogger().debug("albumtypesbfragment instantiateItem " + position);
            return super.instantiateItem(container, position);
        }
    }
}
