/*
 * Full-screen activity that slides in from the bottom and places a new RadioListFragment in
 * content_radio_list. The back key closes it through ActivityNavigator.finishPushBottomOut. On
 * destroy, it calls the fragment's registerPlayHandler if the fragment was created.
 */
package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import cn.pelsarix.chinaradio.fragment.RadioListFragment;

//电台列表
public class PlayRaidoListActivity extends BaseAppCmpatActivity {
    /**
     * Intent extra key that initFragment reads when building the screen.
     */
    public static String RADIO_LIST_ID_EXTRA = "commend_id";
    private RadioListFragment radioListFragment;

    private void closeScreen() {
        ActivityNavigator.finishPushBottomOut(this);
    }

    private void initFragment() {
        Intent intent = getIntent();
        String commentId = intent.getStringExtra(RADIO_LIST_ID_EXTRA);
        radioListFragment = new RadioListFragment();
        Bundle bundle = new Bundle();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_radio_list, radioListFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the screen enters with push_bottom_in while the previous
        // one keeps no_anim.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        setContentView(R.layout.activity_playradio_list);
        this.setupViews();
        this.setupListeners();
        // initFragment runs after setContentView because its transaction targets
        // content_radio_list inside that layout.
        this.initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // registerPlayHandler is called here, after super.onDestroy, and only when initFragment
        // has created the fragment.
        if (radioListFragment != null)
            radioListFragment.registerPlayHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and only the
        // bottom-out close is used.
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
