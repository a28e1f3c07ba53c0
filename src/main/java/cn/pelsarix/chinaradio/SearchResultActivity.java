/*
 * Runs one keyword search across four categories (radio, chapter, album, dj) and shows the results
 * in tabs. search() resets state and sends a first-page request for each category through its own
 * SearchPage, counting them in pendingRequests. The onXxxResult methods store a category's list,
 * and when the count reaches zero refreshTabs rebuilds the tabs, puts up to three items per
 * category into the All tab and hides the loading dialog. Later pages come from the loadMoreXxx
 * methods, which step the brn offset by ten with adjustPage, while mergeLists appends a fetched
 * page to its category list. Only one search runs at a time, guarded by the searching flag.
 */
package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.MoreData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecomTitleData;
import cn.soltetro.protocol.SearchPage;
import cn.soltetro.protocol.UploadSearchData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.media.SearchHistory;
import cn.pelsarix.chinaradio.fragment.CommonAdapterHelper;
import cn.pelsarix.chinaradio.fragment.RecomListFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SearchResultActivity extends BaseAppCmpatActivity {
    private EditText searchEditText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private String albumTabTitle;
    private String radioTabTitle;
    private String chapterTabTitle;
    private String djTabTitle;
    private String allTabTitle;

    /**
     * These two lists are kept in step: index i of tabTitles names the fragment at index i of
     * tabFragments. addSectionHeader looks a title up here to pick a pager page.
     */
    ArrayList<String> tabTitles = new ArrayList<String>();
    ArrayList<RecomListFragment> tabFragments = new ArrayList<RecomListFragment>();

    private RecomListFragment allFragment;
    RecomListFragment radioFragment;
    RecomListFragment chapterFragment;
    RecomListFragment albumFragment;
    RecomListFragment djFragment;

    /**
     * Holds the current result list for each category. search() clears these, and the onXxxResult
     * methods replace them with the page's own list.
     */
    ArrayList<GeneralBaseData> radioData = new ArrayList<GeneralBaseData>();
    ArrayList<GeneralBaseData> chapterData = new ArrayList<GeneralBaseData>();
    ArrayList<GeneralBaseData> albumData = new ArrayList<GeneralBaseData>();
    ArrayList<GeneralBaseData> djData = new ArrayList<GeneralBaseData>();

    /**
     * Each category pairs a SearchPage, which holds the reply in mData, with the UploadSearchData
     * it sends. Both are built on the first search and reused afterwards.
     */
    SearchPage radioPage;
    UploadSearchData radioSearchData;

    SearchPage chapterPage;
    UploadSearchData chapterSearchData;

    SearchPage albumPage;
    UploadSearchData albumSearchData;

    SearchPage djPage;
    UploadSearchData djSearchData;

    /**
     * Receives the dj category's replies; the other three categories use their own handler
     * classes.
     */
    private Handler handler = new SearchResultHandler(this);
    private boolean searching = false;
    /**
     * Counts the first-page replies still awaited for the running search; search() adds four.
     */
    private int pendingRequests = 0;

    /**
     * Set while a next-page request for that category is out, so repeated load-more calls send
     * only one request. search() clears all four.
     */
    boolean radioLoadingMore = false;
    boolean chapterLoadingMore = false;
    boolean albumLoadingMore = false;
    boolean djLoadingMore = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                ActivityNavigator.finishSlideRight(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initViews();
        // The views must exist first, because searchFromIntent writes the keyword into
        // searchEditText.
        searchFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void searchFromIntent() {
        Intent intent = SearchResultActivity.this.getIntent();
        if (intent != null) {
            // The keyword arrives in the "kwd" extra and is searched without being added to
            // history here.
            String keyword = intent.getStringExtra("kwd");
            searchEditText.setText(keyword);
            search(keyword);
        }
    }

    private void initViews() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        allTabTitle = getResources().getString(R.string.tab_all);
        albumTabTitle = getResources().getString(R.string.tab_album);
        radioTabTitle = getResources().getString(R.string.tab_radio);
        chapterTabTitle = getResources().getString(R.string.tab_chapter);
        djTabTitle = getResources().getString(R.string.tab6);

        allFragment = new RecomListFragment();
        allFragment.setLoadState(6);

        radioFragment = new RecomListFragment();
        // Category numbers 1 to 4 follow the radio, chapter, album, dj order used throughout this
        // class.
        radioFragment.setDataListener(createTabCallback(1));
        chapterFragment = new RecomListFragment();
        chapterFragment.setDataListener(createTabCallback(2));

        albumFragment = new RecomListFragment();
        albumFragment.setDataListener(createTabCallback(3));

        djFragment = new RecomListFragment();
        djFragment.setDataListener(createTabCallback(4));

        // Before the first search only the All tab exists; refreshTabs rebuilds both lists.
        tabFragments.add(allFragment);
        tabTitles.add(allTabTitle);
        pagerAdapter = new SearchResultPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    final void loadMoreRadio() {
        // If a request is already out, this call returns at once. Otherwise the next page is
        // requested only while the page reports more, and brn moves forward by ten (for example 0
        // to 10) before refresh sends it.
        if (radioLoadingMore) {
            return;
        }
        if (radioPage.hasMore()) {
            adjustPage(radioSearchData, 1);
            radioPage.refresh(radioSearchData);
            radioLoadingMore = true;
        }
    }

    final void loadMoreChapter() {
        if (chapterLoadingMore) {
            return;
        }
        // Follows the same steps as loadMoreRadio for the chapter category.
        if (chapterPage.hasMore()) {
            adjustPage(chapterSearchData, 1);
            chapterPage.refresh(chapterSearchData);
            chapterLoadingMore = true;
        }
    }

    final void loadMoreAlbum() {
        if (albumLoadingMore) {
            return;
        }
        // Follows the same steps as loadMoreRadio for the album category.
        if (albumPage.hasMore()) {
            adjustPage(albumSearchData, 1);
            albumPage.refresh(albumSearchData);
            albumLoadingMore = true;
        }
    }

    final void loadMoreDj() {
        if (djLoadingMore) {
            return;
        }
        // Follows the same steps as loadMoreRadio, and SearchResultHandler clears djLoadingMore
        // when the reply arrives.
        if (djPage.hasMore()) {
            adjustPage(djSearchData, 1);
            djPage.refresh(djSearchData);
            djLoadingMore = true;
        }
    }

    /**
     * refreshTabs runs only when the last outstanding reply arrives; search() adds one per
     * category. A failed next-page reply also comes here: it counts for no search.
     */
    private void onOneResultLoaded() {
        if (!searching) {
            return;
        }
        // For example, after search() the count is 4, and the fourth reply brings it to 0.
        pendingRequests--;
        if (pendingRequests == 0) {
            refreshTabs();
        }
    }

    private RecomListFragment.DataReadyListener createTabCallback(final int tab) {
        return new SearchResultActionCallback(this, tab);
    }

    private void refreshTabs() {
        // Both lists are rebuilt from scratch: All first, then only the categories with results,
        // in radio, chapter, album, dj order. For example, results only for album and dj give
        // three tabs: All, album, dj.
        tabTitles.clear();
        tabTitles.add(allTabTitle);
        tabFragments.clear();
        tabFragments.add(allFragment);

        // 全部
        ArrayList<RecomBaseData> allList = new ArrayList<RecomBaseData>();

        // 电台结果
        if (ListUtils.isNotEmpty(radioData)) {
            tabFragments.add(radioFragment);
            tabTitles.add(radioTabTitle);
            ArrayList<RecomBaseData> dataList = CommonAdapterHelper.buildRecomList(this, radioData, 6);
            // The All tab gets this category's title row plus its first three items, while the
            // category's own tab gets the full list.
            addSectionHeader(allList, dataList, radioTabTitle);
            radioFragment.setData(dataList);
        }

        // 章节结果
        if (ListUtils.isNotEmpty(chapterData)) {
            tabFragments.add(chapterFragment);
            tabTitles.add(chapterTabTitle);
            ArrayList<RecomBaseData> dataList = CommonAdapterHelper.buildRecomList(this, chapterData, 6);
            addSectionHeader(allList, dataList, chapterTabTitle);
            chapterFragment.setData(dataList);
        }

        // 专辑结果
        if (ListUtils.isNotEmpty(albumData)) {
            tabFragments.add(albumFragment);
            tabTitles.add(albumTabTitle);
            ArrayList<RecomBaseData> dataList = CommonAdapterHelper.buildRecomList(this, albumData, 6);
            addSectionHeader(allList, dataList, albumTabTitle);
            albumFragment.setData(dataList);
        }

        // DJ结果
        if (ListUtils.isNotEmpty(djData)) {
            tabFragments.add(djFragment);
            tabTitles.add(djTabTitle);
            ArrayList<RecomBaseData> dataList = CommonAdapterHelper.buildRecomList(this, djData, 6);
            addSectionHeader(allList, dataList, djTabTitle);
            djFragment.setData(dataList);
        }

        allFragment.setData(allList);
        allFragment.updateEmptyState();

        // Setting the adapter again makes the ViewPager, and the TabLayout linked to it, re-read
        // the page count and titles after the lists changed.
        viewPager.setAdapter(pagerAdapter);
        // Closes the loading dialog and allows the next search.
        setSearching(false);
    }

    private void search(String kwd) {
        // A second search while one runs is ignored, which keeps pendingRequests matched to the
        // four replies.
        if (searching) {
            return;
        }

        setSearching(true);
        // The refreshes below replace any next-page request still in flight, and its reply is dropped.
        radioLoadingMore = false;
        chapterLoadingMore = false;
        albumLoadingMore = false;
        djLoadingMore = false;

        // Emptied up front so results for the previous keyword are not shown for the new one.
        radioData.clear();
        chapterData.clear();
        albumData.clear();
        djData.clear();

        // 电台
        if (radioPage == null) {
            // Page objects are created once and reused. Their replies are posted to the main
            // looper, where the rest of this class runs.
            radioPage = new SearchPage(new SearchResultFirstHandler(this, Looper.getMainLooper()), null);
        }
        if (radioSearchData == null) {
            radioSearchData = new UploadSearchData();
            radioSearchData.rtp = "radio";
            // rct is 10, the same step that adjustPage moves brn by.
            radioSearchData.rct = "10";
        }
        // Every new search restarts at offset 0, which undoes any paging done for the previous
        // keyword.
        radioSearchData.brn = "0";
        radioSearchData.kwd = kwd;
        radioPage.refresh(radioSearchData);
        // Counted after the send. Replies arrive on the main thread, which is busy running this
        // method, so none can decrement the count first.
        pendingRequests++;

        // 章节
        if (chapterPage == null) {
            chapterPage = new SearchPage(new SearchResultSecondHandler(this, Looper.getMainLooper()), null);
        }
        if (chapterSearchData == null) {
            chapterSearchData = new UploadSearchData();
            chapterSearchData.rtp = "chapter";
            chapterSearchData.rct = "10";
        }
        chapterSearchData.brn = "0";
        chapterSearchData.kwd = kwd;
        chapterPage.refresh(chapterSearchData);
        pendingRequests++;

        // 专辑
        if (albumPage == null) {
            albumPage = new SearchPage(new SearchResultThirdHandler(this, Looper.getMainLooper()), null);
        }
        if (albumSearchData == null) {
            albumSearchData = new UploadSearchData();
            albumSearchData.rtp = "album";
            albumSearchData.rct = "10";
        }
        albumSearchData.brn = "0";
        albumSearchData.kwd = kwd;
        albumPage.refresh(albumSearchData);
        pendingRequests++;

        // DJ
        if (djPage == null) {
            // The dj page uses the activity's handler field, a SearchResultHandler.
            djPage = new SearchPage(handler, null);
        }
        if (djSearchData == null) {
            djSearchData = new UploadSearchData();
            djSearchData.rtp = "dj";
            djSearchData.rct = "10";
        }
        djSearchData.brn = "0";
        djSearchData.kwd = kwd;
        djPage.refresh(djSearchData);
        pendingRequests++;
    }

    private void setSearching(boolean searching) {
        this.searching = searching;
        if (searching) {
            // The loading dialog stays up from search() until refreshTabs calls
            // setSearching(false).
            getMsgDialog().showLoadingRes(R.string.searching, false);
        } else {
            getMsgDialog().dismiss();
        }

    }

    void searchAndRecord(String kwd) {
        if (!TextUtils.isEmpty(kwd)) {
            // Recorded before search(), so a keyword entered while a search runs is stored but not
            // searched.
            SearchHistory.getInstance().addHistory(kwd);
            search(kwd);
        }
    }

    final void onRadioResult(int what) {
        if (radioPage != null) {
            // The page's list object itself becomes radioData, and the reply is then counted
            // toward the running search.
            radioData = radioPage.mData;
            onOneResultLoaded();
        }
    }

    void onChapterResult(int what) {
        if (chapterPage != null) {
            chapterData = chapterPage.mData;
            onOneResultLoaded();
        }
    }

    void onAlbumResult(int what) {
        if (albumPage != null) {
            albumData = albumPage.mData;
            onOneResultLoaded();
        }
    }

    final void onDjResult(int what) {
        if (djPage != null) {
            djData = djPage.mData;
            onOneResultLoaded();
        }
    }

    /**
     * Appends a fetched page to a category list. A trailing MoreData entry, if any, is dropped
     * first, and items already present by equals are skipped; for example, old [a, b, More] and
     * new [b, c] give [a, b, c]. oldList must be non-empty, because its last element is read
     * without a size check.
     */
    void mergeLists(ArrayList<GeneralBaseData> oldList, ArrayList<GeneralBaseData> newList) {
        if ((oldList.get(oldList.size() - 1) instanceof MoreData)) {
            oldList.remove(oldList.size() - 1);
        }
        for (int i = 0; i < newList.size(); i++) {
            if (oldList.contains(newList.get(i)) == false) {
                oldList.add(newList.get(i));
            }
        }
    }

    /**
     * Moves the offset string by one page of ten: a positive factor goes forward, anything else
     * goes back. For example, "10" with factor 1 gives "20" and with -1 gives "0". brn must hold a
     * decimal integer, or Integer.valueOf throws NumberFormatException.
     */
    void adjustPage(UploadSearchData sd, int factor) {
        if (factor > 0) {
            sd.brn = (Integer.valueOf(sd.brn) + Integer.valueOf("10")) + "";
        } else {
            sd.brn = (Integer.valueOf(sd.brn) - Integer.valueOf("10")) + "";
        }
    }

    /**
     * Adds to columns a title row for one category, followed by at most three items from header.
     * For example, five items add four rows and two items add three.
     */
    private void addSectionHeader(ArrayList<RecomBaseData> columns, ArrayList<RecomBaseData> header, String title) {
        RecomTitleData titleData = new RecomTitleData() {
            @Override
            public void OnClick(View v) {
                super.OnClick(v);
                // indexOf reads the tab list as it stands at click time, so the row opens
                // whichever position that category's tab now holds.
                viewPager.setCurrentItem(tabTitles.indexOf(this.title), true);
            }
        };
        titleData.title = title;
        titleData.left_drawalbe = false;
        titleData.shortcut.text = " ";
        titleData.under_line = true;
        columns.add(titleData);

        for (int i = 0; i < 3 && i < header.size(); i++) {
            columns.add(header.get(i));
        }
    }
}
