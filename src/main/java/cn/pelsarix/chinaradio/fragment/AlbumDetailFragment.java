/*
 * Shows one album's header, chapter list and title-bar actions, loading chapters page by page
 * through an AlbumDetailsPage request. loadData takes the album from the arguments, binds the
 * header and starts requestChapters. The page object is given handler, and updateChapters merges
 * each page into chapters and the adapter. uploadData holds the album id, page number and sort
 * order, and the first request, loadMore, the sort button and the download page all use it.
 * isLoading stops a second request from starting while one is pending, and onScrolled fades the
 * title bar in as the content scrolls.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.AlbumDetailsPageData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.MoreData;
import cn.soltetro.protocol.UploadAlbumData;
import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CollectionStore;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.UserManager;
import cn.soltetro.widget.BlurBg;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.analytics.EventReporter;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.layout.LayoutHScrollDjs;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.widget.DampScrollView;
import cn.pelsarix.chinaradio.widget.NestListView;
import cn.zalvaza.bean.CollectionBean;
import cn.zalvaza.engine.PlayerEngine;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumDetailFragment extends LayoutFragment {

    private ImageView sortIcon;
    private DampScrollView scrollView;
    private View titleBar;
    private View titleBg;
    private ImageView backButton;
    BlurBg headerBg;
    private ImageView shareButton;
    private TextView titleText;
    private ImageView downloadButton;
    private TextView countText;

    TextView introText;
    private TextView albumNameText;
    private ImageView favButton;
    /**
     * Created on the first request and then reused; every later request calls refresh on it with
     * the same uploadData object.
     */
    private AlbumDetailsPage detailsPage;
    AlbumData album;
    private LayoutHScrollDjs djsLayout;
    /**
     * Request parameters: album id in amd, page number as a string in pno and sort order in csb.
     * Null until the first request, and nulled again on detach so the next request starts over at
     * page 1 with the saved sort.
     */
    private UploadAlbumData uploadData;
    NestListView listView;
    CommonListAdapter adapter;
    boolean isLoading = false;
    /**
     * Rows shown in the list; page 1 replaces this reference and later pages are appended to it.
     */
    private ArrayList<GeneralBaseData> chapters = new ArrayList<>();
    private Handler handler = new LoadResultHandler2(this);
    PlayerEngine.DataChangeListener playerListener = new DataChangeListener3(this);
    private boolean isFav = false;
    /**
     * Whether the icon set whose drawables end in 2 is showing; refreshFavState reads it so the
     * fav icon matches the rest of the bar.
     */
    private boolean isDarkTitle = true;

    /**
     * Asks for the page after the last one received by copying moreData.next_page into pno.
     * Returns without a request while loading, before any result exists, or when the first page
     * entry has no moreData, the same test that clears the adapter's more flag in updateChapters.
     */
    final void loadMore() {
        if (isLoading) {
            return;
        }
        if (detailsPage != null && ListUtils.isNotEmpty(detailsPage.mData)) {
            AlbumDetailsPageData pageData = detailsPage.mData.get(0);
            MoreData moreData = pageData.mData.moreData;
            if (moreData != null && uploadData != null) {
                uploadData.pno = moreData.next_page;
                requestChapters();
            }
        }
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_album_title, null);
        ((TextView) headerView.findViewById(R.id.textView1)).setText(R.string.chapter_items);
        countText = (TextView) headerView.findViewById(R.id.tv_count);
        sortIcon = (ImageView) headerView.findViewById(R.id.iv_sort);
        sortIcon.setOnClickListener(this);
        return headerView;
    }

    /**
     * With pno "1", album is replaced by the response's album, the header is rebound and chapters
     * becomes the response's own list. On a later page such as pno "3", new items are appended,
     * skipping any equal to a row already shown. Each row then gets a reference to the page data,
     * and the adapter is told there are more pages only when moreData is present.
     */
    final void updateChapters() {
        if (detailsPage != null && ListUtils.isNotEmpty(detailsPage.mData) && uploadData != null) {
            AlbumDetailsPageData albumDetailsPageData = detailsPage.mData.get(0);
            if (uploadData.pno.equals("1")) {
                album = albumDetailsPageData.mData.album;
                bindAlbumInfo();
                chapters.clear();
                chapters = albumDetailsPageData.mData.mList;
            } else {
                appendChapters(albumDetailsPageData.mData.mList);
            }
            for (GeneralBaseData data : chapters) {
                data.albumChaptersListData = albumDetailsPageData.mData;
            }
            adapter.setPlainItems(chapters, albumDetailsPageData.mData.moreData != null);
        }
    }

    /**
     * Marks loading before anything else. The first call builds uploadData from the album id, page
     * "1" and the sort saved under that id, or an empty string when none was saved; later calls
     * keep whatever pno and csb the caller set.
     */
    private void requestChapters() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (uploadData == null) {
            uploadData = new UploadAlbumData();
            uploadData.amd = ((BaseData) album).id;
            // 重置页码
            uploadData.pno = "1";
            String csb = AppPreferences.getString2(getActivity(), ((BaseData) album).id, "");
            uploadData.csb = csb;
        }
        // Built lazily with the wait dialog turned off, so loading shows no blocking dialog over
        // the page.
        if (detailsPage == null) {
            detailsPage = new AlbumDetailsPage(null, uploadData, handler, null, false);
            detailsPage.setShowWaitDialogState(false);
        }
        detailsPage.refresh(uploadData);
    }

    /**
     * The album counts as a favourite only when a user is logged in and the collection store
     * reports COLL_HAVE for its id; the icon then follows the current title style.
     */
    private void refreshFavState() {
        isFav = UserManager.getInstance().isLogin() && CollectionManager.getInstance().getCollectionType(CollectionStore.getInstance(getActivity()), ((BaseData) album).id) == CollectionManager.CollType.COLL_HAVE;
        if (isDarkTitle) {
            favButton.setImageResource(isFav ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);

        } else {
            favButton.setImageResource(isFav ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);

        }
    }

    /**
     * The sort order comes from the saved csb, or from album.sort_by when csb is empty, and the
     * icon shows the other order, the one a tap switches to: "asc" shows the desc icon. When
     * called from loadData, uploadData is still null, so the icon is first set when page 1 arrives
     * and updateChapters calls this again.
     */
    private void bindAlbumInfo() {
        introText.setText(album.introduction);
        introText.setOnClickListener(new DescriptionClickListener2(this));

        // The cover is fetched asynchronously and handed to CoverLoadListener once loaded.
        ImageLoader.getInstance().loadImage(((GeneralBaseData) album).logo, new CoverLoadListener(this));
        albumNameText.setText(album.getTitle());
        djsLayout.setData(album.albumDJDataList);
        // A count of 25 shows as "(25)".
        countText.setText("(" + album.chapters_count + ")");

        if (album != null && uploadData != null) {
            if (TextUtils.isEmpty(uploadData.csb)) {
                if (album.sort_by.equals("asc")) {
                    sortIcon.setImageResource(R.drawable.ic_detail_sort_desc);
                } else {
                    sortIcon.setImageResource(R.drawable.ic_detail_sort_asc);
                }
            } else {
                if (uploadData.csb.equals("asc")) {
                    sortIcon.setImageResource(R.drawable.ic_detail_sort_desc);
                } else {
                    sortIcon.setImageResource(R.drawable.ic_detail_sort_asc);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Runs only when the "data" argument is an AlbumData; otherwise nothing is bound,
        // requested or registered. Favourite state and header come from the argument before the
        // chapter request goes out.
        if (getArguments() != null && getArguments().getSerializable("data") != null && getArguments().getSerializable("data") instanceof AlbumData) {
            album = (AlbumData) getArguments().getSerializable("data");
            refreshFavState();
            bindAlbumInfo();
            requestChapters();
            PlayerEngine.getInstance().addDataChangeListener(playerListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_detail;
    }

    /**
     * Finds and wires every view; loadData's bind methods use these fields, so they must be set
     * first.
     */
    @Override
    public void initViews() {
        shareButton = (ImageView) rootView.findViewById(R.id.iv_2share);
        favButton = (ImageView) rootView.findViewById(R.id.iv_fav);
        downloadButton = (ImageView) rootView.findViewById(R.id.iv_download);
        favButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);

        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        titleText.setAlpha(0f);

        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleBg = rootView.findViewById(R.id.layout_title_bg);

        djsLayout = (LayoutHScrollDjs) rootView.findViewById(R.id.layout_djs);
        headerBg = (BlurBg) rootView.findViewById(R.id.iv_header_bg);
        listView = (NestListView) rootView.findViewById(R.id.listView);
        View headerView = createHeaderView();
        listView.addHeaderView(headerView);

        // 添加一个多余的尾部
        LinearLayout footerView = new LinearLayout(getActivity());
        // The footer is 100 pixels high, since AbsListView.LayoutParams takes pixels, not dp.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100/*layoutheight*/));
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new LoadMoreOnScrollListener(this));

        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);
        scrollView = (DampScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setbackGroundView(headerBg);
        scrollView.setchildView(listView);
        listView.setFocusable(false);

        scrollView.setOnScrollChangeListener(new ScrollLoadMoreListener(this));
        introText = (TextView) rootView.findViewById(R.id.tv_album_des);
        albumNameText = (TextView) rootView.findViewById(R.id.tv_album_name);
    }

    /**
     * Sort and download need uploadData from a first request. A favourite tap when logged out only
     * opens the login page. Otherwise it deletes or adds the album according to the cached isFav
     * and treats a result above zero as success. It reports an event only after a successful add,
     * and always re-reads the state through refreshFavState.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Flips csb between "asc" and "desc". An empty csb counts as the album's own sort_by,
            // and any other value becomes "asc".
            // The page resets to 1, and the order is saved under the album id before the request,
            // so it survives reopening the album.
            case R.id.iv_sort:
                // Before the first request there is no uploadData, so sort and download taps do
                // nothing. A sort tap while chapters load does nothing either, as its request
                // would be dropped and the pending page taken for page 1.
                if (uploadData == null || isLoading) {
                    return;
                }
                if (uploadData.csb.equals("asc") || (TextUtils.isEmpty(uploadData.csb) && album != null && "asc".equals(album.sort_by))) {
                    uploadData.csb = "desc";
                } else {
                    uploadData.csb = "asc";
                }
                // 重置页码
                uploadData.pno = "1";
                AppPreferences.putString(getActivity(), ((BaseData) album).id, uploadData.csb);
                requestChapters();

                break;
            case R.id.iv_download:
                if (uploadData == null) {
                    return;
                }
                // The download page gets uploadData with the current album id, page and sort.
                ActivityNavigator.openSimpleUploadPage(v.getContext(), uploadData);

                break;
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            case R.id.iv_fav:
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(v.getContext());
                    return;
                }

                CollectionStore store = CollectionStore.getInstance(getActivity().getApplicationContext());

                if (isFav) {
                    if (CollectionManager.getInstance().operateCollection(store,
                            CollectionBean.convertAlbum2CollectionBean(album),
                            "delete") > 0) {
                        PopToast.makeSuccessToast(v.getContext(), R.string.coll_cancel_success).show();
                    } else {
                        PopToast.makeFailToast(v.getContext(), R.string.coll_cancel_fail).show();
                    }
                } else {
                    if (CollectionManager.getInstance().operateCollection(store,
                            CollectionBean.convertAlbum2CollectionBean(album),
                            "add") > 0) {
                        EventReporter.reportCollection(CollectionBean.convertAlbum2CollectionBean(album));
                        PopToast.makeSuccessToast(v.getContext(), R.string.coll_success).show();
                    } else {
                        PopToast.makeFailToast(v.getContext(), R.string.coll_fail).show();
                    }
                }

                refreshFavState();

                break;
            case R.id.iv_2share:
                showDataDialog(album, handler);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in loadData.
        PlayerEngine.getInstance().removeDataChangeListener(playerListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        uploadData = null;
    }

    /**
     * Adds each incoming chapter not already present, comparing with equals through contains, so
     * an overlapping page adds nothing twice; the parameter shadows the field, which is reached as
     * this.chapters.
     */
    private void appendChapters(ArrayList<GeneralBaseData> chapters) {
        for (GeneralBaseData chapterData : chapters) {
            if (!this.chapters.contains(chapterData)) {
                this.chapters.add(chapterData);
            }
        }
    }

    /**
     * Fades the title bar by the scroll offset y in pixels. The background alpha is y over h
     * (132dp), capped at 1, and setTitleStyle(false) applies once y passes 5. The title text stays
     * at 0 up to h, is y over h2 (162dp) between the two, and is 1 from h2 on. At density 1, y =
     * 66 gives a background of 0.5, and y = 150 gives text alpha 150/162, about 0.93; just past
     * 132 the text starts near 0.81.
     */
    void onScrolled(float y) {
        float h = CommUtils.dip2px(getActivity(), 132f);
        float a = 1f;
        if (y < h) {
            a = y / h;
        }
        titleBg.setAlpha(a);

        if (y > 5) {
            setTitleStyle(false);
        } else {
            setTitleStyle(true);
        }

        float h2 = CommUtils.dip2px(getActivity(), 162f);
        if (y < h2) {
            if (y > h) {
                a = y / h2;
            } else {
                a = 0f;
            }
        } else {
            a = 1f;
        }
        titleText.setAlpha(a);
    }

    /**
     * Swaps all four title icons between the set ending in 2 (isDark) and the plain set, and
     * records the choice for refreshFavState; every onScrolled call runs it.
     */
    private void setTitleStyle(boolean isDark) {
        isDarkTitle = isDark;
        if (isDark) {
            backButton.setImageResource(R.drawable.ic_back2);
            favButton.setImageResource(isFav ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
            shareButton.setImageResource(R.drawable.ic_2share2);
            downloadButton.setImageResource(R.drawable.ic_title_download2);
        } else {
            backButton.setImageResource(R.drawable.ic_back);
            favButton.setImageResource(isFav ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
            shareButton.setImageResource(R.drawable.ic_2share);
            downloadButton.setImageResource(R.drawable.ic_title_download1);
        }
    }

    /**
     * Stores data under "data"; loadData ignores it unless it is an AlbumData.
     */
    public static AlbumDetailFragment newInstance(GeneralBaseData data) {
        AlbumDetailFragment f = new AlbumDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        f.setArguments(b);
        return f;
    }
}
