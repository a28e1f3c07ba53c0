package cn.pelsarix.chinaradio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.pelsarix.chinaradio.fragment.NewsDetailFragment;
import cn.pelsarix.chinaradio.fragment.VideoPlayFragment;

/**
 * Shows a news item: "TAG_NEWS_VIDEO" plays its video, any other tag ("TAG_NEWS_TEXT_IMAGE")
 * shows its text and images. The item comes as extra "data", its id as "id".
 */
public class DetailActivity extends BaseAppCmpatActivity {
    public static final String TAG_EXTRA = "tag";
    /** Whether the news page shows comments. */
    public static boolean enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment;
        if ("TAG_NEWS_VIDEO".equals(getIntent().getStringExtra(TAG_EXTRA))) {
            fragment = VideoPlayFragment.newInstance(getIntent().getExtras());
        } else {
            fragment = new NewsDetailFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
