/*
 * Full-screen activity that slides in from the bottom and hosts a CommentListFragment in
 * content_comment. The fragment receives the comment id from the launching intent's
 * COMMENT_ID_EXTRA. The back key closes the activity through ActivityNavigator.finishPushBottomOut
 * instead of the default handling.
 */
package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import cn.pelsarix.chinaradio.fragment.CommentListFragment;

//评论列表
public class PlayCommentActivity extends BaseAppCmpatActivity {
    /**
     * The value under this key is copied into the fragment's arguments under
     * CommentListFragment.ARG_COMMENT_ID.
     */
    public static String COMMENT_ID_EXTRA = "commend_id";
    private CommentListFragment commentFragment;

    private void closeScreen() {
        ActivityNavigator.finishPushBottomOut(this);
    }

    private void initFragment() {
        Intent intent = getIntent();
        // A missing extra yields null, which is passed on to the fragment's arguments as is.
        String commentId = intent.getStringExtra(COMMENT_ID_EXTRA);
        commentFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(commentFragment.ARG_COMMENT_ID, commentId);
        commentFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_comment, commentFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so this screen enters with push_bottom_in while the
        // previous one keeps no_anim.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        setContentView(R.layout.activity_playcomment);
        this.setupViews();
        this.setupListeners();
        this.initFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only the bottom-out close runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupViews() {

    }

    private void setupListeners() {

    }

    @Override
    public boolean isFullSrceen() {
        return true;
    }
}
