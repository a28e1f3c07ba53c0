/*
 * Shows one news article. The article object passed in the "data" extra supplies an id, and a
 * details page object, which reports through a handler built with this activity, is asked to
 * refresh that id while a loading dialog is shown. showDetails takes the returned rows, dismisses
 * the dialog, and uses the type of the first row to pick the fragment placed in the content area.
 * Key presses are offered to the video fragment before the default handling.
 */
package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.GetArticleDetailsPage;
import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.analytics.EventReporter;
import cn.pelsarix.chinaradio.fragment.ArticleAudioFragment;
import cn.pelsarix.chinaradio.fragment.ArticleDetailFragment;
import cn.pelsarix.chinaradio.fragment.ArticleVideoFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻详情
 */
public class ArticleAllActivity extends BaseAppCmpatActivity {
    public static final String TAG_EXTRA = "tag";
    /**
     * Values of the type field of a details row, matched in showDetails.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;

    /**
     * Set only when the "data" extra is an ActionArticleDetailData; its id is the one requested.
     */
    private ActionArticleDetailData articleData;
    private View contentView;
    //common title
    private View titleLayout;
    private View statusBarView;

    /**
     * Fragment placed in layout_content; onKeyDown also checks it for the video case.
     */
    private Fragment currentFragment;

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public boolean isFullSrceen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acticle_all);
        titleLayout = findViewById(R.id.layout_base_title);
        statusBarView = findViewById(R.id.view_status_bar);
        initTitle();
        contentView = findViewById(R.id.layout_content);

        loadFromIntent();
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable s = intent.getSerializableExtra("data");
            if (s instanceof ActionArticleDetailData) {
                articleData = (ActionArticleDetailData) s;
            }

            if (articleData != null) {
                // "" + id turns the id into a string, so 42 becomes "42".
                requestDetails("" + articleData.id);
            }
        }
    }

    GetArticleDetailsPage detailsPage;

    private void requestDetails(String articleId) {
        // Created once and reused, so repeated requests go through the same page object and
        // handler.
        if (detailsPage == null) {
            detailsPage = new GetArticleDetailsPage(handler);
        }
        getMsgDialog().showLoadingRes(R.string.loading, false);
        detailsPage.refresh(articleId);
    }

    final void showDetails(ArrayList<GetArticleDetailsPageData> rows) {
        // The loading dialog is dismissed first, so empty rows or a finishing activity don't leave
        // it showing.
        dissMissDialog();
        if (!ListUtils.isNotEmpty(rows) || isFinishing()) {
            return;
        }

        // Only the first row is used, and its type picks the fragment.
        GetArticleDetailsPageData data = rows.get(0);
        EventReporter.reportRead(data);
        switch (data.type){
            case TYPE_FIRST:
                // Each listed type hides the common title and the status bar view; a type not
                // listed leaves them visible and sets no fragment.
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                    statusBarView.setVisibility(View.GONE);
                }
                currentFragment = ArticleDetailFragment.newInstance(data);
                break;
            // This type hides the title but creates no fragment, so only an earlier fragment, if
            // there is one, is committed below.
            case TYPE_SECOND:
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                    statusBarView.setVisibility(View.GONE);
                }
                break;
            case TYPE_THIRD:
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                    statusBarView.setVisibility(View.GONE);
                }
                currentFragment = ArticleAudioFragment.createWithData(data);
                break;
            case TYPE_FOURTH:
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                    statusBarView.setVisibility(View.GONE);
                }
                currentFragment = ArticleVideoFragment.newInstance(data);
                break;
        }

        if (currentFragment != null) {
            // replace swaps out whatever fragment is in layout_content for the chosen one.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, currentFragment).commit();
        }
    }

    /**
     * Built with this activity so the details reply can reach it.
     */
    private Handler handler = new ArticleAllMessageHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment != null) {
            if (currentFragment instanceof ArticleVideoFragment) {
                if (((ArticleVideoFragment) currentFragment).handleKeyDown(keyCode, event)) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
