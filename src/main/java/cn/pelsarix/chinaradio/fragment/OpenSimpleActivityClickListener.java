/*
 * Opens the simple page tagged SimpleActivity.aboutTag, using the clicked view's context; the
 * stored SettingFragment plays no part in the navigation.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;

class OpenSimpleActivityClickListener implements View.OnClickListener {
    final SettingFragment owner;

    OpenSimpleActivityClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openSimplePageWithTag(v.getContext(), SimpleActivity.aboutTag);
    }
}
