/*
 * Shows the list of a special topic, fetched by the id in the hosting activity's intent, below a
 * header whose title bar fades in as the page scrolls. requestSubject sends the id through
 * SpecialListProtocol, which is built with protocolHandler. prepareShare fills the adapter from
 * protocol.mData and builds the share data, or falls back to handleLoadError when the list is
 * empty. The fragment is registered with PlayerEngine from onAttach to onDetach. updateTitleAlpha,
 * which package helpers reach through accessUpdateTitleAlpha, turns a scroll offset into header
 * and title alpha and a choice of icons.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.SpecialListProtocol;
import cn.soltetro.protocol.SpecialTitle;
import cn.soltetro.protocol.UpRankListData;
import cn.soltetro.protocol.WordData;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.zalvaza.engine.PlayerEngine;

import pl.droidsonroids.gif.GifImageView;

public class SpecialDetailFragment extends LayoutFragment {

    private ImageView backButton;
    private ImageView shareButton;

    private View titleBg;
    private ImageView headerImage;
    private TextView titleText;

    View loadingView;
    CommonListAdapter adapter;
    private NestedScrollView scrollView;
    private ListView listView;

    private PlayerEngine.DataChangeListener listener;

    private SpecialListProtocol protocol;

    private String subjectId;
    private SharedData shareData;

    /**
     * Written only by setTitleBarStyle.
     */
    private boolean titleBarDark = false;

    /**
     * Only read in this file; requestSubject returns early while it is true.
     */
    boolean loading = false;

    private Handler protocolHandler = new RefreshHandler3(this);

    @Override
    public void loadData() {
        // With no intent, nothing is requested and the loading view is left as it was.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            subjectId = intent.getStringExtra("id");
            loadingView.setVisibility(View.VISIBLE);
            requestSubject();
        }
    }

    @Override
    public void initViews() {
        loadingView = rootView.findViewById(R.id.layout_loading);
        GifImageView gifImageView = (GifImageView) loadingView.findViewById(R.id.gifView);
        gifImageView.setImageResource(R.drawable.gif_loading);
        // Looks up the same gifView again for its layout params, then centres it in the loading
        // layout with no margins.
        View v = loadingView.findViewById(R.id.gifView);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lParams.setMargins(0, 0, 0, 0);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(lParams);
        headerImage = (ImageView) rootView.findViewById(R.id.iv_header);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setAlpha(0);
        titleBg = rootView.findViewById(R.id.layout_title_bg);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_2share);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        // The download and favourite buttons are hidden on this page.
        rootView.findViewById(R.id.iv_download).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_fav).setVisibility(View.GONE);
        backButton.setOnClickListener(SpecialDetailFragment.this);
        shareButton.setOnClickListener(SpecialDetailFragment.this);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.nestScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollListener(SpecialDetailFragment.this));

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        requestSubject();
    }

    /**
     * Reads protocol.mData directly, so the protocol must already exist. A non-empty list fills
     * the adapter and builds shareData from the topic title and banner. An empty list goes to
     * handleLoadError with code 0, which shows an error only if the adapter is also empty.
     */
    final void prepareShare() {
        if (ListUtils.isNotEmpty(protocol.mData.dataList)) {
            adapter.setRecomItems(protocol.mData.dataList);
            shareData = new SharedData();
            SpecialTitle title = protocol.mData.title;
            shareData.title = title.text;
            shareData.image_url = title.banner_pic;
            // The share link is the configured share URL followed by the subject id as sli and the
            // common params, joined with ? and &.
            shareData.share_url = GetConf.getInstance().getShareUrl() + "?sli=" + subjectId + "&" + CommUtils.getCommonParams("", 1);
            // The long text is the title plus a fixed Chinese suffix; onClick may later replace it
            // with record_info.
            shareData.longStr = shareData.title + "，点击查看更多（分享自@示例电台）";
            shareData.isPlay = false;
            shareData.contentType = SharedData.ContentType.SPECIAL;
        } else {
            handleLoadError(0);
        }
    }

    /**
     * Each call builds a new UpRankListData with only rid set. The protocol is created once and
     * reused, and refresh receives the new request every time.
     */
    private void requestSubject() {
        if (loading) {
            return;
        }
        UpRankListData requestData = new UpRankListData();
        requestData.rid = subjectId;
        if (protocol == null) {
            protocol = new SpecialListProtocol(null, requestData, protocolHandler, null, "getSubjectList");
            protocol.setShowWaitDialogState(false);
        }
        protocol.refresh(requestData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener lives from attach to detach; onDetach removes it and clears the field, so a
        // second detach does nothing.
        listener = new SpecialDataChangeListener(this);
        PlayerEngine.getInstance().addDataChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            // Sharing works only after prepareShare has built shareData. If the adapter has more
            // than two rows and the second row is an ad row whose first content wraps a WordData,
            // that record_info becomes both the subtitle and the long text.
            case R.id.iv_2share:
                if (shareData != null) {
                    if (adapter.getCount() > 2) {
                        Object listData = adapter.getItem(1);
                        if (listData instanceof RecomAdData) {
                            RecomAdData adData = (RecomAdData)listData;
                            if (ListUtils.isNotEmpty(adData.contentList)) {
                                ContentBaseData cbData = adData.contentList.get(0);
                                if (cbData instanceof ContentGeneralBaseData) {
                                    GeneralBaseData baseData = ((ContentGeneralBaseData)cbData).data;
                                    if (baseData instanceof WordData) {
                                        shareData.subTitle = ((WordData)baseData).record_info;
                                        shareData.longStr = ((WordData)baseData).record_info;
                                    }
                                }
                            }
                        }
                    }
                    showShareDialog(shareData, protocolHandler);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            PlayerEngine.getInstance().removeDataChangeListener(listener);
            listener = null;
        }
    }

    /**
     * Leaves the screen as it is when rows are shown or the last result has data. Otherwise
     * ERROR_NO_NETWORK selects error style 1 and any other code selects style 0.
     */
    final void handleLoadError(int errorCode) {
        if (adapter.getCount() > 0 || ListUtils.isNotEmpty(this.protocol.mData.dataList)) {

        } else {
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    // Lets helper classes in this package reach the private updateTitleAlpha.
    static void accessUpdateTitleAlpha(SpecialDetailFragment fragment, float scrollY) {
        fragment.updateTitleAlpha(scrollY);
    }

    /**
     * Header background alpha rises linearly over the first 132dp of scroll. At density 2 that is
     * 264px, so scrollY 132 gives alpha 0.5 and 264 or more gives 1. Once scrollY passes 5, the
     * non-dark icons ic_back and ic_2share are used.
     */
    private void updateTitleAlpha(float scrollY) {
        float headerHeight = CommUtils.dip2px(getActivity(), 132);
        float alpha = scrollY >= headerHeight ? 1 : scrollY / headerHeight;
        titleBg.setAlpha(alpha);
        if (scrollY > 5) {
            setTitleBarStyle(false);
        } else {
            setTitleBarStyle(true);
        }
        float titleHeight = CommUtils.dip2px(getActivity(), 152);
        // The title stays hidden up to the 132dp mark. Just past it the title is already at
        // 132/152, about 0.87, and it reaches 1 at 152dp.
        alpha = scrollY >= titleHeight ? 1 : (scrollY <= headerHeight ? 0 : scrollY / titleHeight);
        titleText.setAlpha(alpha);
    }

    /**
     * Only swaps the drawables and records the flag; it runs on every scroll update, even when the
     * style is unchanged.
     */
    private void setTitleBarStyle(boolean dark) {
        titleBarDark = dark;
        if (titleBarDark) {
            backButton.setImageResource(R.drawable.ic_back2);
            shareButton.setImageResource(R.drawable.ic_2share2);
        } else {
            backButton.setImageResource(R.drawable.ic_back);
            shareButton.setImageResource(R.drawable.ic_2share);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_list_detail;
    }
}
