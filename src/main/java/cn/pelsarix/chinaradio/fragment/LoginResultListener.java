/*
 * Login state callback for LoginFragment: when a login succeeds while the fragment still has an
 * activity, it reports the login event, sets RESULT_OK and closes the activity with a slide-right
 * animation; a change to logged out does nothing.
 */
package cn.pelsarix.chinaradio.fragment;

import android.app.Activity;

import cn.soltetro.utils.StateListener;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.analytics.EventReporter;

class LoginResultListener implements StateListener {
    final LoginFragment fragment;

    LoginResultListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean isLogin) {
        if (isLogin && fragment.getActivity() != null) {
            EventReporter.reportLogin();
            fragment.getActivity().setResult(Activity.RESULT_OK);
            ActivityNavigator.finishSlideRight(fragment.getActivity());
        }
    }
}
