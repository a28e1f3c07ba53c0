/*
 * Click listener that flips the push setting held by the settings fragment and mirrors the new
 * value onto its checkbox.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.CheckBox;

class CheckToggleListener implements View.OnClickListener{
    final SettingFragment owner;

    CheckToggleListener(SettingFragment ea) {
        owner = ea;
    }

    @Override
    public void onClick(View v) {
        // The new value comes from the stored setting, not the checkbox state.
        boolean checked = owner.settingsManager.isPushEnabled();
        owner.settingsManager.setPushEnabled(!checked);
        CheckBox pushSwitch = owner.pushSwitch;
        // The setting is flipped even when there is no checkbox to update.
        if (pushSwitch != null) {
            pushSwitch.setChecked(!checked);
        }
    }
}
