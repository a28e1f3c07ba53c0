/*
 * Runs a county screen with two RecomListFragment lists in a ViewPager with tabs. loadData reads
 * the CategoryData argument, shows a loading dialog and starts two requests that both report to
 * the same handler. One is a GeneralListPage for the radio list, which loadRadioList fills into
 * secondAdapter. The other is a paged GetCriListPage, which refreshList turns into rows for
 * firstAdapter. loadMore copies the next_page token into the shared request and calls loadPage
 * again, and the loading flag keeps page requests from overlapping.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.CategoryData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GeneralListPage;
import cn.soltetro.protocol.GetCriListPage;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpGetCriListData;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.SettingManager;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CountyDetailFragment extends LayoutFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LayoutLoadFail loadFailView;

    /**
     * RecomListFragment pages made by initFirstAdapter and initSecondAdapter; refreshList and
     * loadRadioList do nothing to a list that is still null.
     */
    RecomListFragment firstAdapter, secondAdapter;

    /**
     * Rows gathered across every page loaded so far; the first page sets it and each later page is
     * merged in without duplicates.
     */
    private ArrayList<RecomBaseData> recomList;
    private CategoryData category;
    private GeneralListPage generalListPage;
    /**
     * Created once on the first loadPage and reused, so its mData always holds the latest
     * response.
     */
    private GetCriListPage countyListPage;
    /**
     * Single request object whose pno is overwritten by loadMore; aid stays category.id.
     */
    private UpGetCriListData countyRequest;

    /**
     * Both the detail request and the paged list request are built with this handler.
     */
    private Handler handler = new DialogHandler2(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_county_detail;
    }

    @Override
    public void initViews() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {
        // newInstance stores the category under "data"; the fragment needs it before startLoad,
        // because both requests use category.id.
        category = (CategoryData) getArguments().getSerializable("data");
        startLoad();
    }

    private void startLoad() {
        // The dialog opens before the two requests start, and both requests run at the same time.
        getMsgDialog2().showLoadingRes(R.string.loading, false);
        loadDetail();
        loadPage();

    }

    /**
     * Set by loadPage while a page request is in flight; loadMore and loadPage both return early
     * while it is true.
     */
    boolean loading = false;

    /**
     * Called through CountyLoadMoreCallback; it requests nothing while a page is loading or when
     * the last response had no moreData.
     */
    final void loadMore() {
        if (loading) {
            return;
        }
        if (!hasMore()) {
            return;
        }
        // The server's next_page token becomes the pno of the next request on the same
        // countyListPage.
        String nextPage = countyListPage.mData.get(0).moreData.next_page;
        countyRequest.pno = nextPage;
        loadPage();
    }

    /**
     * More pages exist exactly when the first entry of the latest response carries a moreData
     * block.
     */
    private boolean hasMore() {
        return countyListPage.mData.get(0).moreData != null;
    }

    final void initSecondAdapter() {
        secondAdapter = new RecomListFragment();
        secondAdapter.setLoadState(8);
        // Retrying this list reruns only loadDetail.
        secondAdapter.setReloadListener(new RetryListener(this));
    }

    final void initFirstAdapter() {
        firstAdapter = new RecomListFragment();
        firstAdapter.setLoadState(8);
        firstAdapter.setReloadListener(new ReloadClickListener(this));
        // When the list calls back, the fragment tries loadMore to fetch the next page.
        firstAdapter.setDataListener(new CountyLoadMoreCallback(this));
    }

    /**
     * Rebuilds the whole first list as header card, accumulated rows and footer. For example, page
     * one gives 3 rows; page two gives 3 more with 1 already present, so this.recomList holds 5
     * and 7 rows are shown.
     */
    final void refreshList() {
        if (countyListPage != null && firstAdapter != null) {
            if (ListUtils.isNotEmpty(countyListPage.mData)) {
                ArrayList<RecomBaseData> recomList = new ArrayList<>();
                {
                    // The header card, type 50, wraps the first response entry itself so the list
                    // can show its summary.
                    RecomAdData ad = new RecomAdData();
                    ad.type = 50;
                    ContentGeneralBaseData contentGeneralBaseData = new ContentGeneralBaseData();
                    contentGeneralBaseData.data = countyListPage.mData.get(0);
                    ad.contentList.add(contentGeneralBaseData);
                    recomList.add(ad);
                }
                // Only the items of the first response entry become rows, converted with row type
                // 32.
                ArrayList<RecomBaseData> tmpRecomList = CommonAdapterHelper.buildRecomList(getActivity(), countyListPage.mData.get(0).mData, 32);
                // An empty accumulated list is replaced by the new rows; otherwise the new rows
                // are appended in place.
                if (!ListUtils.isNotEmpty(this.recomList)) {
                    this.recomList = tmpRecomList;
                } else {
                    mergeRecom(this.recomList, tmpRecomList);
                }
                recomList.addAll(this.recomList);
                {
                    SearchMoreData data = new SearchMoreData();
                    data.type = 34;
                    // Footer text: with no moreData it shows load_no_more when rows exist and
                    // no_show when there are none; otherwise it shows load_more.
                    if (countyListPage.mData.get(0).moreData == null) {
                        if (ListUtils.isNotEmpty(this.recomList)) {
                            data.title = getResources().getString(R.string.load_no_more);
                        } else {
                            data.title = getResources().getString(R.string.no_show);
                        }
                    } else {
                        data.title = getResources().getString(R.string.load_more);
                    }
                    recomList.add(data);
                }
                firstAdapter.setData(recomList);
                if (ListUtils.isNotEmpty(countyListPage.mData.get(0).mData)) {
                    AlbumChaptersListData data = new AlbumChaptersListData();
                    AlbumData album = new AlbumData();
                    album.id = countyListPage.mData.get(0).id;
                    album.logo = countyListPage.mData.get(0).logo;
                    album.name = countyListPage.mData.get(0).name;
                    data.album = album;
                    data.mList = countyListPage.mData.get(0).mData;
                    data.playIndex = 0;
                }
            } else {
                // A response with no entries clears the list instead of keeping stale rows.
                firstAdapter.setData(new ArrayList<RecomBaseData>());
            }
        }
    }

    final void loadDetail() {
        // Each call builds a new GeneralListPage, so a retry starts a fresh request for the same
        // category.id.
        generalListPage = new GeneralListPage(null, category.id, handler, null, false);
        generalListPage.setShowWaitDialogState(false);
        generalListPage.refresh(category.id);
    }

    /**
     * Appends, in order, each new item not already found by contains, that is by
     * RecomBaseData.equals; it mutates recom in place and ignores a null or empty newRecom.
     */
    private void mergeRecom(ArrayList<RecomBaseData> recom, ArrayList<RecomBaseData> newRecom) {
        if (ListUtils.isNotEmpty(newRecom)) {
            for (int i = 0; i < newRecom.size(); i++) {
                if (!recom.contains(newRecom.get(i))) {
                    recom.add(newRecom.get(i));
                }
            }
        }
    }

    /**
     * Sends the detail response to the second list. When the first item has type 2, the list first
     * goes through getRadioListByShowAll with the stored show-all setting, then becomes row type
     * 6.
     */
    final void loadRadioList() {
        ArrayList<GeneralBaseData> list = generalListPage.mData;
        if (ListUtils.isNotEmpty(list)) {
            if (generalListPage.mData.get(0).type == 2) {
                list = GeneralListPage.getRadioListByShowAll(list, SettingManager.getInstance().getShowAllState());
            }
        }
        if (secondAdapter != null) {
            secondAdapter.setData(CommonAdapterHelper.buildRecomList(getActivity(), list, 6));
        }
    }

    /**
     * Position 1 gets all_program; every other position, including 0, gets last_update.
     */
    final CharSequence getTabTitle(int position) {
        if (position == 1) {
            return getResources().getString(R.string.all_program);
        } else {
            return getResources().getString(R.string.last_update);
        }
    }

    /**
     * Sets loading before the request starts; the request and page objects are created only on the
     * first call, and later calls reuse them with whatever pno loadMore set.
     */
    final void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        if (countyRequest == null) {
            countyRequest = new UpGetCriListData();
            countyRequest.aid = category.id;
        }
        if (countyListPage == null) {
            countyListPage = new GetCriListPage(null, countyRequest, handler, null, false);
            countyListPage.setShowWaitDialogState(false);
        }

        countyListPage.refresh(countyRequest);
    }


    /**
     * Packs the category into the arguments so loadData can read it back after the fragment is
     * recreated.
     */
    public static BaseFragment newInstance(CategoryData category) {
        CountyDetailFragment fragment = new CountyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", category);
        fragment.setArguments(bundle);
        return fragment;
    }
}
