/*
 * Shows one DJ's page: a collapsible header with logo, name, introduction and favorite, share and
 * back buttons, above a two-tab pager of an album list and a chapter list. loadData takes the
 * DjData from the "data" argument, binds the header from it, and starts three requests, for
 * details, albums and chapters. Each request goes through a page object that is built once and
 * reports to the one shared handler. Chapters are paged: chapterRequest.pno holds the page to
 * fetch, chaptersLoading blocks overlapping requests, and updateChapterList merges each reply into
 * chapterItems. loadData uses the views found in initViews, so those views must exist first.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.DJAlbumListPage;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.DjDetailsPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetDJChaptersListPage;
import cn.soltetro.protocol.UpDjAlbumData;
import cn.soltetro.protocol.UpDjChapterData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.UserManager;
import cn.soltetro.widget.BlurBg;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.analytics.EventReporter;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.CollectionBean;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import cn.soltetro.utils.CollectionStore;

import java.util.ArrayList;

public class DjDetailFragment extends LayoutFragment {
    /**
     * Built on the first chapter request and reused for every later page; its moreData tells
     * whether another page exists.
     */
    private GetDJChaptersListPage chaptersListPage;
    private DJAlbumListPage albumListPage;
    private TabLayout tabLayout;
    /**
     * Set only when the "data" argument is a DjData; the request and header methods read it
     * without a null check, so they rely on loadData having set it.
     */
    DjData djData;
    RecomListFragment chapterAdapter;
    RecomListFragment albumAdapter;
    DjDetailsPage detailsPage;
    /**
     * True from the moment a chapter request is sent; while it stays true, both requestChapterList
     * and loadMoreChapters return without doing anything.
     */
    boolean chaptersLoading = false;
    private ViewPager viewPager;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private ImageView djLogoView;
    /**
     * Chapters gathered across all pages fetched so far; page "1" replaces the list and later
     * pages append to it.
     */
    private ArrayList<GeneralBaseData> chapterItems = new ArrayList<>();
    /**
     * The one handler given to the details, album and chapter pages and to the share dialog, so
     * their replies all arrive on it.
     */
    private Handler handler = new DetailHandler(this);
    /**
     * Created once with page "1"; loadMoreChapters later overwrites its pno with the next page
     * before sending it again.
     */
    private UpDjChapterData chapterRequest;
    View titleBackground;
    BlurBg headerBlurBg;
    TextView introductionView;
    private TextView headerText;
    private TextView subtitleText;
    private TextView djNameView;
    private TextView titleText;
    private ImageView backButton;
    private ImageView favButton;
    private ImageView downloadButton;
    private ImageView shareButton;
    /**
     * Chooses between the two icon sets for the title buttons; refreshFavState reads it so the
     * favorite icon matches the set in use.
     */
    private boolean headerMode = false;
    private boolean favorited = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dj_detail;
    }

    /**
     * The argument is stored as a Serializable under "data"; loadData acts on it only if it is a
     * DjData, so any other GeneralBaseData leaves the page unloaded.
     */
    public static DjDetailFragment newInstance(GeneralBaseData data) {
        DjDetailFragment fragment = new DjDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // A missing argument, or one that is not a DjData, skips binding and all three requests.
        if (getArguments() != null && getArguments().getSerializable("data") != null && getArguments().getSerializable("data") instanceof DjData) {
            djData = (DjData) getArguments().getSerializable("data");
            // Favorite state and header are filled from local data before the network requests
            // start.
            refreshFavState();
            bindHeader();
            requestDjDetails();
            requestAlbumList();
            requestChapterList();
        }
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        titleBackground = rootView.findViewById(R.id.layout_title_bg);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_2share);
        favButton = (ImageView) rootView.findViewById(R.id.iv_fav);
        downloadButton = (ImageView) rootView.findViewById(R.id.iv_download);
        favButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        headerBlurBg = (BlurBg) rootView.findViewById(R.id.iv_header_bg);
        djLogoView = (ImageView) rootView.findViewById(R.id.iv_dj_logo);
        introductionView = (TextView) rootView.findViewById(R.id.tv_introduction);
        djNameView = (TextView) rootView.findViewById(R.id.tv_dj_name);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        // The listener receives this fragment; setHeaderMode can also be reached from outside
        // through access$5500.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        initAlbumAdapter();
        initChapterAdapter();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter2(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    final void initAlbumAdapter() {
        albumAdapter = new RecomListFragment();
        albumAdapter.setLoadState(2);
        albumAdapter.setReloadListener(new FragmentLoadRetryListener(this));
    }

    final void updateAlbumList() {
        // Requires albumListPage, so it may only run after requestAlbumList has created it.
        albumAdapter.setData(CommonAdapterHelper.buildRecomList(getActivity(), albumListPage.mData, 6));
    }

    final void initChapterAdapter() {
        chapterAdapter = new RecomListFragment();
        chapterAdapter.setLoadState(2);
        chapterAdapter.setReloadListener(new FragmentLoadFailListener(this));
        chapterAdapter.setDataListener(new RetryRefreshListener(this));
    }

    final void updateChapterList() {
        // Page "1" replaces everything, for example on a first load or reload; any other page goes
        // through appendChapters, which skips duplicates.
        if (chapterRequest.pno.equals("1")) {
            chapterItems.clear();
            chapterItems.addAll(chaptersListPage.mData);
        } else {
            appendChapters(chaptersListPage.mData);
        }
        if (chapterAdapter != null) {
            // The second argument is true only while the reply reports a further page.
            chapterAdapter.setData(CommonAdapterHelper.toAdItems(chapterItems, chaptersListPage.moreData != null));
        }
    }

    final void requestAlbumList() {
        UpDjAlbumData data = new UpDjAlbumData();
        // A fresh request object is built on each call; only the first call creates the page
        // object, and every call passes the new data to refresh.
        data.djd = ((BaseData) djData).id;
        if (albumListPage == null) {
            albumListPage = new DJAlbumListPage(null, data, handler, null);
            albumListPage.setShowWaitDialogState(false);
        }
        albumListPage.refresh(data);
    }

    final void requestChapterList() {
        // A call made while a chapter request is in flight is dropped, not queued.
        if (chaptersLoading) return;
        // On the first call the request starts at page "1"; after that the same object is reused
        // with whatever pno loadMoreChapters set.
        if (chapterRequest == null) {
            chapterRequest = new UpDjChapterData();
            chapterRequest.djd = ((BaseData) djData).id;
            chapterRequest.pno = "1";
        }
        if (chaptersListPage == null) {
            chaptersListPage = new GetDJChaptersListPage(null, chapterRequest, handler, null);
        }
        // Set before refresh so that any call arriving during the request is rejected by the guard
        // above.
        chaptersLoading = true;
        chaptersListPage.refresh(chapterRequest);
    }

    private void requestDjDetails() {
        if (detailsPage == null) {
            detailsPage = new DjDetailsPage(null, ((BaseData) djData).id, handler, null);
            detailsPage.setShowWaitDialogState(false);
        }
        detailsPage.refresh(((BaseData) djData).id);
    }

    private void refreshFavState() {
        // Favorited only when a user is logged in and the store holds this DJ's id; logging out
        // therefore shows the unchecked icon.
        favorited = UserManager.getInstance().isLogin() && CollectionStore.getInstance().isCollected(((BaseData) djData).id);
        if (headerMode) {
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
        } else {
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
        }
    }

    final void bindHeader() {
        // The logo is loaded with the DJ image option, and CoverImageListener is given this
        // fragment for the load result.
        CommUtils.displayImage(djLogoView, ((GeneralBaseData) djData).logo, SolteTroApplication.getDjOption(),
                new CoverImageListener(this));
        introductionView.setText(djData.introduction);
        djNameView.setText(((BaseData) djData).name);
        introductionView.setOnClickListener(new DescriptionClickListener3(this));
    }


    /**
     * Index 0 is the album tab; any other index, not just 1, gets the chapter title.
     */
    final CharSequence titleForPage(int i) {
        if (i == 0) {
            return getString(R.string.dj_album_items);
        } else {
            return getString(R.string.chapter_items);
        }
    }

    /**
     * Adds each item not already present, compared by equals, keeping the order of arrival. For
     * example, chapterItems [A, B] plus a page [B, C] gives [A, B, C]. An empty or null page adds
     * nothing.
     */
    private void appendChapters(ArrayList<GeneralBaseData> list) {
        if(ListUtils.isNotEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                if (!chapterItems.contains(list.get(i))) {
                    chapterItems.add(list.get(i));
                }
            }
        }

    }

    /**
     * Does nothing while a request is in flight or when the last reply reported no further page.
     * Otherwise it copies next_page into the request and sends it through requestChapterList.
     * Because chaptersListPage is read before any check on it, at least one chapter request must
     * have run first.
     */
    final void loadMoreChapters() {
        if (chaptersLoading) return;
        if (chaptersListPage.moreData == null) return;
        chapterRequest.pno = chaptersListPage.moreData.next_page;
        requestChapterList();
    }

    /**
     * Builds a ListView with no divider, no fading edge and an opaque white cache color hint.
     */
    private ListView createListView() {
        ListView listview = new ListView(getActivity());
        listview.setDividerHeight(0);
        listview.setDivider(null);
        listview.setFadingEdgeLength(0);
        listview.setCacheColorHint(0xffffffff);
        return listview;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_2share:
                showDataDialog(djData, handler);
                break;
            case R.id.iv_fav:
                // A user who is not logged in is sent to the login page, and the favorite state is
                // left unchanged.
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(view.getContext());
                    break;
                }
                // After adding or removing, favorited is read back from the store instead of being
                // assumed, so the toast reports what actually happened.
                if (favorited) {
                    CollectionStore.getInstance().removeCollection(djData);
                    favorited = CollectionStore.getInstance().isCollected(((BaseData) djData).id);
                    if (favorited) {
                        PopToast.makeFailToast(view.getContext(), R.string.coll_cancel_fail).show();
                    } else {
                        PopToast.makeSuccessToast(view.getContext(), R.string.coll_cancel_success).show();
                    }
                } else {
                    CollectionStore.getInstance().addCollection(djData);
                    favorited = CollectionStore.getInstance().isCollected(((BaseData) djData).id);
                    if (favorited) {
                        // The collection event is reported only when the add is confirmed by the
                        // store.
                        EventReporter.reportCollection(CollectionBean.convertDjData2CollectionBean(djData));
                        PopToast.makeSuccessToast(view.getContext(), R.string.coll_success).show();
                    } else {
                        PopToast.makeFailToast(view.getContext(), R.string.coll_fail).show();
                    }
                }
                // Redraws the favorite icon from the store, using the icon set of the current
                // header mode.
                refreshFavState();
                break;
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
        }
    }


    /**
     * Swaps all four title icons between the plain set and the "2" set. The favorite icon follows
     * the current value of favorited, so toggling the mode keeps it in step with the store.
     */
    void setHeaderMode(boolean headerMode) {
        this.headerMode = headerMode;
        if (headerMode) {
            backButton.setImageResource(R.drawable.ic_back2);
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
            shareButton.setImageResource(R.drawable.ic_2share2);
            downloadButton.setImageResource(R.drawable.ic_title_download2);
        } else {
            backButton.setImageResource(R.drawable.ic_back);
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
            shareButton.setImageResource(R.drawable.ic_2share);
            downloadButton.setImageResource(R.drawable.ic_title_download1);
        }
    }

    /**
     * Static accessor that only forwards to setHeaderMode.
     */
    static void access$5500(DjDetailFragment fragment, boolean headerMode) {
        fragment.setHeaderMode(headerMode);
    }

}
