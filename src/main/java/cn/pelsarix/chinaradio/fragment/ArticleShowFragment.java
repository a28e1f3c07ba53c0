/*
 * Shows one chapter's title, intro text and a blurred cover background. newInstance stores the
 * chapter from the intent's data extra in a static field, which every instance shares. loadData
 * fills the views from that chapter, so initViews must have run first. The cover is loaded into an
 * off-screen ImageView only so that AlbumLogoLoadListener can hand the bitmap to blurBg.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.widget.BlurBg;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

public class ArticleShowFragment extends LayoutFragment {

    /**
     * Static, so a newInstance call whose intent carries no ChaptersData keeps the previously
     * stored chapter.
     */
    private static ChaptersData chapter;

    private ImageView backButton;
    private TextView titleView;
    private TextView contentView;
    BlurBg blurBg;

    private void loadCover() {
        final String logo;
        // The chapter's own logo is used unless it is null or empty; in that case the album's logo
        // is used, which needs chapter.album to be non-null.
        if (TextUtils.isEmpty(chapter.logo)) {
            logo = chapter.album.logo;
        } else {
            logo = chapter.logo;
        }

        // This ImageView is never attached to the layout; only the load callback's bitmap is used.
        final ImageView imageView = new ImageView(getActivity());
        CommUtils.displayImage(imageView, logo, SolteTroApplication.getAlbumOption(), new AlbumLogoLoadListener(this, logo));
    }

    @Override
    public void loadData() {
        // With no chapter stored, the views stay blank.
        if (chapter != null) {
            titleView.setText(chapter.name);
            loadCover();
            contentView.setText(chapter.intro);
        }
    }

    @Override
    public void initViews() {
        blurBg = (BlurBg) rootView.findViewById(R.id.play_main_back);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishPushBottomOut(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static Fragment newInstance(Intent intent) {
        ArticleShowFragment fragment = new ArticleShowFragment();
        if (intent != null) {
            GeneralBaseData data = (GeneralBaseData) intent.getSerializableExtra("data");
            // The instanceof check also fails for a missing extra, so a null never overwrites the
            // stored chapter.
            if (data instanceof ChaptersData) {
                chapter = (ChaptersData) data;
            }
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_show;
    }
}
