/*
 * Radio station detail screen: it reads a RadioData from the "data" argument, shows its name,
 * introduction and logo, then requests the station's album list and its details through two lazily
 * created pages that share one handler. The list view has a live-program header and an album-count
 * header on top, and a load-failure view plus a status row at the bottom. The play controls and
 * the favorite button act on the shared PlayerEngine and collection store. The title bar fades in
 * and switches icon sets as updateTitleAlpha gets larger offsets, and registration with
 * PlayerEngine follows attach and detach.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetAlbumListByChannelIDPage;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPage;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.SearchMoreData;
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
import cn.pelsarix.chinaradio.layout.LayoutLoadFail;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.widget.DampScrollView;
import cn.pelsarix.chinaradio.widget.NestListView;
import cn.zalvaza.bean.CollectionBean;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;

/**
 * 电台详情页面
 */
public class RadioDetailFragment extends LayoutFragment {
    private TextView countView;
    private ImageView sortView;
    private DampScrollView scrollView;
    private View titleBar;
    private View titleBgView;
    private ImageView backView;
    private ImageView favView;
    private ImageView shareView;
    private ImageView downloadView;
    private TextView titleView;
    private View liveHeaderView;
    private TextView curProgramTitleView;
    private TextView curProgramDjView;
    private TextView curProgramTimeView;
    private ImageView playStateView;
    private TextView albumNameView;

    /**
     * Station shown on the page, set in loadData from the arguments and replaced in
     * onDetailsLoaded by the details page's copy; the bind, favorite and play code all dereference
     * it, so it must be set before they run.
     */
    RadioData radioData;
    private RadioDetailsPage detailsPage;
    /**
     * Created once in onAttach, then removed and nulled in onDetach, so each new attach registers
     * a fresh listener.
     */
    private PlayerEngine.DataChangeListener playerListener;
    /**
     * 选集API
     */
    private GetAlbumListByChannelIDPage albumListPage;
    BlurBg headerBgView;
    NestListView listView;
    CommonListAdapter adapter;
    /**
     * Set true when loadData5 sends its requests; while it is true, further loadData5 calls return
     * without doing anything.
     */
    boolean loading = false;
    private LayoutLoadFail loadFailView;

    /**
     * Title view of the footer status row built in initViews; its text switches between the
     * load-more, no-more and no-show strings.
     */
    private TextView loadMoreView;
    private ImageView playBgView;
    private ArrayList<GeneralBaseData> dataList = new ArrayList<>();
    /**
     * The same instance is given to both pages, registered with PlayerEngine and passed to the
     * share dialog.
     */
    private Handler handler = new ResultHandler(this);
    /**
     * Whether this station is in the user's collection; updateFavState recomputes it from the
     * store rather than toggling it locally.
     */
    private boolean favorited = false;
    /**
     * Which title-bar icon set is showing; updateFavState reads it so the favorite icon matches
     * the back, share and download icons.
     */
    private boolean useLightIcons = true;
    TextView albumDesView;

    /**
     * 创建列表header视图
     */
    private View createAlbumTitleView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_album_title, null);
        countView = view.findViewById(R.id.tv_count);
        sortView = view.findViewById(R.id.iv_sort);
        View line = view.findViewById(R.id.line);
        // The divider in this header is hidden, and taps on the sort icon go to this fragment's
        // onClick.
        line.setVisibility(View.GONE);
        sortView.setOnClickListener(this);
        return view;
    }

    private View createLiveHeaderView() {
        // Keeps the live-program text views and play icons so updateCurProgram and bindRadioInfo
        // can fill them; the play area and the state icon share one case in onClick.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio_detail_live, null);
        liveHeaderView = view;
        curProgramTitleView = view.findViewById(R.id.tv_curP_title);
        curProgramDjView = view.findViewById(R.id.tv_curP_dj);
        curProgramTimeView = view.findViewById(R.id.tv_curP_time);
        playBgView = view.findViewById(R.id.iv_play_bg);
        playStateView = view.findViewById(R.id.iv_play_state);
        view.findViewById(R.id.layout_play).setOnClickListener(this);
        playStateView.setOnClickListener(this);
        return view;
    }


    /**
     * Does nothing until albumListPage exists. A non-empty result goes into the adapter as item
     * type 6 and the footer reads no-more; an empty one hides the footer row and shows the
     * empty-state graphic in loadFailView instead.
     */
    final void onAlbumListLoaded() {
        if (albumListPage != null) {
            if (ListUtils.isNotEmpty(albumListPage.mData)) {
                adapter.setItemsOfType(albumListPage.mData, 6);
                loadMoreView.setText(R.string.load_no_more);
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setText(R.string.no_radio_show);
                loadMoreView.setVisibility(View.GONE);
                loadFailView.showEmpty(R.drawable.ic_load_live_no_comment, R.string.no_radio_show);
            }
        }
    }

    /**
     * Takes the station from the details page, rebinds name, introduction and logo, and refreshes
     * the live-program header.
     */
    final void onDetailsLoaded() {
        radioData = detailsPage.getRadioData();
        if (detailsPage != null) {
            bindRadioInfo();
            updateCurProgram();
        }
    }

    final void onLoadFailed() {
        if (loading) {

        }
    }

    /**
     * Sends both requests for the current station. Each page is created on the first call and
     * reused afterwards, is refreshed with radioData.id every time, and has its wait dialog turned
     * off.
     */
    final void loadData5() {
        if (loading) {
            return;
        }
        // Set before the requests go out, so a second call made in the meantime returns at the
        // check above.
        loading = true;
        // Clears an earlier failure or empty state and shows the load-more text while the requests
        // run.
        loadFailView.setVisibility(View.GONE);
        loadMoreView.setText(R.string.load_more);
        loadMoreView.setVisibility(View.VISIBLE);
        if (albumListPage == null) {
            albumListPage = new GetAlbumListByChannelIDPage(null, radioData.id, handler, null);
            albumListPage.setShowWaitDialogState(false);
        }
        albumListPage.refresh(radioData.id);

        if (detailsPage == null) {
            detailsPage = new RadioDetailsPage(null, radioData.id, handler, null);
            detailsPage.setShowWaitDialogState(false);
        }
        detailsPage.refresh(radioData.id);
    }

    private void updateFavState() {
        // True only when a user is logged in and the store reports COLL_HAVE for this station id,
        // so a logged-out user always sees the unchecked icon.
        favorited = UserManager.getInstance().isLogin() &&
                CollectionManager.getInstance().getCollectionType(CollectionStore.getInstance(getActivity()), radioData.id) == CollectionManager.CollType.COLL_HAVE;
        // Uses the icon set chosen last by setLightIcons.
        if (useLightIcons) {
            favView.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
        } else {
            favView.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
        }
    }

    private void bindRadioInfo() {
        albumDesView.setText(radioData.introduction);
        // Tapping the introduction toggles it between two lines and no limit; isMax starts false,
        // so the first tap expands it. Each bindRadioInfo call installs a new listener with its
        // own isMax.
        albumDesView.setOnClickListener(new View.OnClickListener() {
            boolean isMax = false;

            @Override
            public void onClick(View v) {
                if (isMax) {
                    ((TextView) v).setMaxLines(2);
                } else {
                    ((TextView) v).setMaxLines(Integer.MAX_VALUE);
                }
                isMax = !isMax;
            }
        });
        // Loads the station logo into the live header's play background with the DJ display
        // option, and ImageLoadCallback is given this fragment.
        CommUtils.displayImage(playBgView, radioData.logo,
                SolteTroApplication.getDjOption(), new ImageLoadCallback(this));
        albumNameView.setText(radioData.getTitle());
    }

    /**
     * 更新当前节目
     */
    final void updateCurProgram() {
        if (radioData != null) {
            ProgramData pData = radioData.getCurPData();
            // With no current program, the whole live header is hidden.
            if (pData != null) {
                liveHeaderView.setVisibility(View.VISIBLE);
                curProgramTitleView.setText(pData.getTitle());
                curProgramDjView.setText(pData.getDJ());
                curProgramTimeView.setText(pData.start_time + "-" + pData.end_time);
                // The pause icon shows only when this station is PlayerEngine's current item and
                // it is playing or preparing; any other case, including another station playing,
                // shows the play icon. onClick uses the same test to choose between pause, resume
                // and play.
                if (PlayerEngine.getInstance().getCurPlayData() != null
                        && PlayerEngine.getInstance().getCurPlayData().id.equals(radioData.id)) {
                    if (!PlayerEngine.getInstance().isPlaying() && !PlayerEngine.getInstance().isPreparing()) {
                        playStateView.setImageResource(R.drawable.ic_radio_detail_item_play);
                    } else {
                        playStateView.setImageResource(R.drawable.ic_radio_detail_item_pause);
                    }
                } else {
                    playStateView.setImageResource(R.drawable.ic_radio_detail_item_play);
                }
            } else {
                liveHeaderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
        shareView = rootView.findViewById(R.id.iv_2share);
        favView = rootView.findViewById(R.id.iv_fav);
        downloadView = rootView.findViewById(R.id.iv_download);
        favView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        downloadView.setVisibility(View.GONE);
        shareView.setOnClickListener(this);

        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);

        titleView = titleBar.findViewById(R.id.tv_title);
        // The title starts invisible, and updateTitleAlpha reveals it as the offset grows.
        titleView.setAlpha(0);

        backView = titleBar.findViewById(R.id.iv_back);
        backView.setOnClickListener(this);

        titleBgView = rootView.findViewById(R.id.layout_title_bg);
        headerBgView = rootView.findViewById(R.id.iv_header_bg);
        listView = rootView.findViewById(R.id.listView);
        // Headers are added in order: the live header, wrapped in a LinearLayout, comes first,
        // then the album-count header.
        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.addView(createLiveHeaderView());
        listView.addHeaderView(headerLayout);
        listView.addHeaderView(createAlbumTitleView());
        // Data for the status footer row; its title starts as the load-more string, and
        // RecommendMoreHolder binds it below.
        SearchMoreData loadMoreData = new SearchMoreData();
        loadMoreData.type = 34;
        loadMoreData.title = getActivity().getResources().getString(R.string.load_more);
        FrameLayout footerLayout = new FrameLayout(getActivity());
        footerLayout.setBackgroundColor(0xffffff);


        // Failure and empty-state view, hidden at first and placed in its own FrameLayout with a
        // fixed height of 300 dp.
        loadFailView = new LayoutLoadFail(getActivity(), null);
        loadFailView.setBackgroundColor(0xffffff);


        loadFailView.setReloadListener(new RetryClickListener3(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommUtils.dip2px(getActivity(), 300));
        footerLayout.addView(loadFailView, params);
        loadFailView.setVisibility(View.GONE);
        listView.addFooterView(footerLayout);


        // Second footer; its title TextView is kept as loadMoreView so the load methods can change
        // its text and visibility.
        RecommendMoreHolder holder = new RecommendMoreHolder(getContext(), null, loadMoreData);
        loadMoreView = holder.itemView.findViewById(R.id.title);
        holder.bind(loadMoreData);
        listView.addFooterView(holder.itemView);

        listView.setOnScrollListener(new EndlessScrollListener(this));

        // The adapter starts empty and is filled by onAlbumListLoaded.
        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The DampScrollView is given the header background and the list, and its scroll changes
        // go to LoadMoreScrollListener5 with this fragment.
        scrollView = rootView.findViewById(R.id.scrollView);
        scrollView.setbackGroundView(headerBgView);
        scrollView.setchildView(listView);
        listView.setFocusable(false);
        scrollView.setOnScrollChangeListener(new LoadMoreScrollListener5(this));
        // bindRadioInfo writes to these two views, so it needs initViews to have run.
        albumDesView = rootView.findViewById(R.id.tv_album_des);
        albumNameView = rootView.findViewById(R.id.tv_album_name);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The listener is reused if it already exists; the listener and the handler are registered
        // here and both are removed in onDetach.
        if (playerListener == null) {
            playerListener = new PlayStateListener(this);
        }
        PlayerEngine.getInstance().addDataChangeListener(playerListener);
        PlayerEngine.getInstance().addHandler(handler, true);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_2share:
                showDataDialogAt(radioData, handler, 1);
                break;
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            case R.id.iv_fav: {
                // A logged-out user is sent to the login page and the method returns early, so the
                // icon is not refreshed.
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(v.getContext());
                    return;
                }
                CollectionStore store = CollectionStore.getInstance(getActivity().getApplicationContext());
                // A result above zero from operateCollection counts as success; only a successful
                // add is reported to EventReporter.
                if (favorited) {
                    if (CollectionManager.getInstance().operateCollection(store,
                            CollectionBean.convertRadio2CollectionBean(radioData),
                            "delete") > 0) {
                        PopToast.makeSuccessToast(v.getContext(), R.string.coll_cancel_success).show();
                    } else {
                        PopToast.makeFailToast(v.getContext(), R.string.coll_cancel_fail).show();
                    }
                } else {
                    if (CollectionManager.getInstance().operateCollection(store, CollectionBean.convertRadio2CollectionBean(radioData), "add") > 0) {
                        EventReporter.reportCollection(CollectionBean.convertRadio2CollectionBean(radioData));
                        PopToast.makeSuccessToast(v.getContext(), R.string.coll_success).show();
                    } else {
                        PopToast.makeFailToast(v.getContext(), R.string.coll_fail).show();
                    }
                }
                // Rereads the store instead of flipping favorited, so a failed operation leaves
                // the icon as it was.
                updateFavState();
            }
            break;
            case R.id.layout_play:
            case R.id.iv_play_state:
                // If this station is the player's current item, a tap pauses when playing or
                // preparing and resumes otherwise, flipping the icon at once; otherwise playback
                // starts on a one-item list built from this station at index 0, and the icon is
                // not changed here.
                if (PlayerEngine.getInstance().getCurPlayData() != null
                        && PlayerEngine.getInstance().getCurPlayData().id.equals(radioData.id)) {
                    if (PlayerEngine.getInstance().isPlaying() || PlayerEngine.getInstance().isPreparing()) {
                        PlayerEngine.getInstance().pause();
                        playStateView.setImageResource(R.drawable.ic_radio_detail_item_play);
                    } else {
                        PlayerEngine.getInstance().resume();
                        playStateView.setImageResource(R.drawable.ic_radio_detail_item_pause);
                    }
                } else {
                    PlayerEngine.getInstance().play(RadioListData.createListData(radioData), 0, v.getContext());
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes and nulls the listener so the next onAttach creates a new one; the handler is
        // removed as well.
        if (playerListener != null) {
            PlayerEngine.getInstance().removeDataChangeListener(playerListener);
            playerListener = null;
        }
        PlayerEngine.getInstance().removeHandler(handler);
    }

    @Override
    public void loadData() {
        // newInstance accepts any GeneralBaseData, but only a RadioData gets past this check;
        // otherwise radioData stays unset and nothing loads.
        if (getArguments() == null
                || getArguments().getSerializable("data") == null
                || !(getArguments().getSerializable("data") instanceof RadioData)) {
            return;
        }
        radioData = (RadioData) getArguments().getSerializable("data");
        // All three calls read radioData, so it must be assigned first; the details and album list
        // are then requested.
        updateFavState();
        bindRadioInfo();
        loadData5();
    }


    void updateTitleAlpha(float y) {
        // Both thresholds are dp values turned into pixels. Background alpha rises linearly to 1
        // at compH: if compH came out as 264 px, y = 132 gives 0.5.
        final int compH = CommUtils.dip2px(getActivity(), 132);
        final int compH1 = CommUtils.dip2px(getActivity(), 162);

        float alpha = y >= compH ? 1 : y / compH;
        titleBgView.setAlpha(alpha);

        // Any offset above 5 switches to the drawables without the 2 suffix; 5 or less brings back
        // the set suffixed 2.
        if (y > 5) {
            setLightIcons(false);
        } else {
            setLightIcons(true);
        }

        // the title stays hidden until the header background is fully shown
        if (y >= compH1) {
            alpha = 1;
        } else {

            if (y <= compH) {
                alpha = 0;
            } else {
                // Between the thresholds the title alpha is y / compH1; with compH 264 px and
                // compH1 324 px, y = 300 gives about 0.93.
                alpha = (y / compH1);
            }
        }
        titleView.setAlpha(alpha);
    }

    private void setLightIcons(boolean light) {
        // Stores the choice so updateFavState uses the same set; the favorite icon here also
        // follows favorited.
        useLightIcons = light;
        if (light) {
            backView.setImageResource(R.drawable.ic_back2);
            favView.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
            shareView.setImageResource(R.drawable.ic_2share2);
            downloadView.setImageResource(R.drawable.ic_title_download2);
        } else {
            backView.setImageResource(R.drawable.ic_back);
            favView.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
            shareView.setImageResource(R.drawable.ic_2share);
            downloadView.setImageResource(R.drawable.ic_title_download1);
        }
    }

    /**
     * Stores data under "data", the key loadData reads back.
     */
    public static RadioDetailFragment newInstance(GeneralBaseData data) {
        RadioDetailFragment fragment = new RadioDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio_detail;
    }
}
