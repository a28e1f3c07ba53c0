/*
 * Opens the user policy page or the privacy policy page, using the AboutFragment's context, when
 * one of the two matching views is clicked; clicks on any other view do nothing.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;

class PolicyClickListener implements View.OnClickListener {

    final AboutFragment policyFragment;

    PolicyClickListener(AboutFragment policyFragment) {
        this.policyFragment = policyFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_user_policy:
                ActivityNavigator.openUserPolicyPage(policyFragment.getContext());
                break;
            case R.id.show_private_policy:
                ActivityNavigator.openPrivacyPolicyPage(policyFragment.getContext());
                break;
        }
    }
}
