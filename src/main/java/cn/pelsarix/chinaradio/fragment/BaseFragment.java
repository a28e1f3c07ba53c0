/*
 * Common base for the app's fragments: it reports page start and end to MobclickAgent, logs
 * lifecycle steps and offers toast and MsgDialog helpers. Page tracking fires from three places
 * that must stay paired: onResume and onPause only when the user-visible hint is set,
 * setUserVisibleHint only while resumed, and onHiddenChanged on every show or hide. The page name
 * is pageName, or the class description when pageName is empty.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.dialog.MsgDialog;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener {
    protected String pageName = "";
    /**
     * Cached dialog; getMsgDialog2 may replace it with the activity's dialog on each call, and
     * dismissDialog only acts on whatever is cached.
     */
    MsgDialog msgDialog;

    /**
     * 获取页面名称，默认为类名
     *
     * @return 页面名称
     */
    private String getPageName() {
        // Never returns null: an empty or null pageName yields getClass().toString(), which is the
        // word class followed by the full class name.
        return TextUtils.isEmpty(pageName) ? getClass().toString() : pageName;
    }

    /**
     * Starts page timing when show is true and ends it otherwise, under the same name each time so
     * the start and end calls match.
     */
    public void trackPage(boolean show, boolean show2) {
        String pn = getPageName();
        if (show) {
            if (pn != null) {
                MobclickAgent.onPageStart(pn);
            }
        } else {
            if (pn != null) {
                MobclickAgent.onPageEnd(pn);
            }
        }
    }

    public void showToast(String str) {
        // Falls back to the application context when no activity is available, so the toast still
        // shows after detach.
        if (isDetached() || getActivity() == null) {
            Toast.makeText(SolteTroApplication.mContext, str, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        }
    }

    public void dismissDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    public MsgDialog getMsgDialog2() {
        // A BaseAppCmpatActivity host supplies its own dialog and overwrites the cached one;
        // otherwise a dialog is created once on the fragment's context and reused.
        if (getActivity() != null && getActivity() instanceof BaseAppCmpatActivity) {
            msgDialog = ((BaseAppCmpatActivity) getActivity()).getMsgDialog();
        }
        if (msgDialog == null) {
            msgDialog = new MsgDialog(getContext());
        }
        return msgDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Tool.getLogger().log("BaseFragment onAttach " + getClass().getName());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tool.getLogger().log("BaseFragment onCreate " + getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tool.getLogger().log("BaseFragment onDestroy " + getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Tool.getLogger().log("BaseFragment onDetach " + getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Tool.getLogger().logTag("ymagent", "hidden=" + hidden + ":::name=" + getPageName());
        trackPage(!hidden, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gated on the visible hint so fragments that are resumed but not shown, such as
        // off-screen pages, do not count as page views.
        if (getUserVisibleHint()) {
            trackPage(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            trackPage(true, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Tool.getLogger().log("BaseFragment onSaveInstanceState " + getClass().getName());
        // Removes the saved fragment-manager state so child fragments are not recreated from this
        // bundle on restore.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Tool.getLogger().logTag("ymagent", "setUserVisibleHint=");
        // Tracks only while resumed, because onResume and onPause already cover the other case;
        // this avoids a second start or end call for the same page.
        if (isResumed()) {
            trackPage(isVisibleToUser, true);
        }
    }

    public BaseFragment setPageName(String pName) {
        // Returns this so the call can be chained after construction.
        this.pageName = pName;
        return this;
    }

    public void showToastResId(int id) {
        if (isDetached() || getActivity() == null) {
            Toast.makeText(SolteTroApplication.mContext, id, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
        }
    }
}
