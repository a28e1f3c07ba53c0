/*
 * Hosts two child pages, DownloadedFragment at index 0 and DownloadingFragment at index 1, in a
 * ViewPager, with selector tabs that live in a header view owned by the caller. bindHeader
 * attaches those tabs and their clicks; a click moves the pager, and each page selection repaints
 * the tabs through updateTabs. updateTabs and the two visibility setters do nothing while no
 * header is bound.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import java.util.ArrayList;

public class DownloadTabsFragment  extends LayoutFragment{




    //标题
    private TextView countView;

    //标题栏
    private View headerBar;


    //左侧按钮
    private TextView leftTab;

    //右侧按钮
    private TextView rightTab;


    //切换页
    private ViewPager viewPager;

    //页面列表
    private ArrayList<LayoutFragment> pageFragments;

    /**
     * Created once and kept, so later initViews calls reuse the same child instances.
     */
    private DownloadedFragment downloadedFragment;

    private DownloadingFragment downloadingFragment;



    private Handler handler = new MessageHandler(this);



    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_new;
    }

    /**
     * 切换成某个标签
     */
    private void updateTabs(int index){
        // Tabs exist only after bindHeader with a non-null header.
        if(leftTab==null || rightTab==null){
            return;
        }
        // Both tabs are reset first, so exactly one ends up selected for index 0 or 1 and none for
        // any other index.
        leftTab.setBackgroundResource(R.drawable.title_select_left_unselect_back);
        rightTab.setBackgroundResource(R.drawable.title_select_right_unselect_back);
        switch (index){
            case 0:{
                leftTab.setBackgroundResource(R.drawable.play_list_select_left_select_back);
            }break;
            case 1:{
                rightTab.setBackgroundResource(R.drawable.play_list_select_right_select_back);
            }break;
        }
    }

    private void initFragments(){
        // The list is rebuilt on each call, but the order is fixed: downloaded first, downloading
        // second, matching the POSITION_ constants used by onClick.
        pageFragments = new ArrayList<LayoutFragment>();
        if(downloadedFragment ==null){
            downloadedFragment = new DownloadedFragment();
        }
        if(downloadingFragment ==null){
            downloadingFragment = new DownloadingFragment();
        }
        pageFragments.add(downloadedFragment);
        pageFragments.add(downloadingFragment);

    }


    /**
     * No-op until bindHeader has given a header.
     */
    public void setHeaderVisibility(int visibility){
        if(headerBar!=null){
            headerBar.setVisibility(visibility);
        }
    }


    public void setCountVisibility(int visibility){
        if(this.countView!=null){
            this.countView.setVisibility(visibility);
        }
    }

    @Override
    public void initViews() {
        initFragments();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),pageFragments);

        viewPager.setAdapter(tabPagerAdapter);

        CommUtils.setupViewPager(viewPager);
        viewPager.setOnPageChangeListener(new TabPageChangeListener());

    }


    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }




    private class TabPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pager positions map one-to-one to the POSITION_ constants, which updateTabs takes as
            // tab indices.
            switch (position){
                case 0:{
                    updateTabs(POSITION_DOWNLOADED);
                }break;
                case 1:{
                    updateTabs(POSITION_DOWNLOADING);
                }break;
            }


        }

    }

    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


        private ArrayList<LayoutFragment> fragments;

        /**
         * The adapter keeps the list it is given, so getCount and getItem follow pageFragments.
         */
        public TabPagerAdapter(FragmentManager fm, ArrayList<LayoutFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 构造方法
     */
    public DownloadTabsFragment() {

    }




    /**
     * 已下载
     */
    private final int POSITION_DOWNLOADED = 0;


    /**
     * 下载中
     */
    private final int POSITION_DOWNLOADING = 1;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Header tab clicks arrive here because bindHeader registers this fragment as their
            // listener.
            case R.id.tv_select_button1:{
                viewPager.setCurrentItem(POSITION_DOWNLOADED);
            }break;

            case R.id.tv_select_button2:{
                viewPager.setCurrentItem(POSITION_DOWNLOADING);
            }break;
        }
    }



    public  void bindHeader(TextView countView, View headerBar){
        this.countView = countView;
        this.headerBar = headerBar;
        if(headerBar!=null){
            // Tabs are looked up in the caller's header, not in rootView, and start with the
            // downloaded tab shown as selected, matching pager index 0.
            leftTab = ((TextView)headerBar.findViewById(R.id.tv_select_button1));
            rightTab = ((TextView)headerBar.findViewById(R.id.tv_select_button2));
            leftTab.setText(R.string.download_select_downloaded);
            rightTab.setText(R.string.download_select_downloading);
            leftTab.setBackgroundResource(R.drawable.play_list_select_left_select_back);
            rightTab.setBackgroundResource(R.drawable.title_select_right_unselect_back);
            leftTab.setOnClickListener(this);
            rightTab.setOnClickListener(this);

        }
        // Runs even with a null header; the count view is hidden and the header, if any, shown.
        setCountVisibility(View.GONE);
        setHeaderVisibility(View.VISIBLE);
    }


}
