/*
 * Opens a confirmation dialog when a row for a language other than the current one is tapped. The
 * dialog shows that language's flag, a question naming it and a prompt specific to that language.
 * The listener passes itself to both dialog buttons, so the switch listener can read the chosen
 * language data and reach the adapter that owns the row.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.CNGetLanguageListPageData;
import cn.pelsarix.chinaradio.dialog.ConfirmDialogWithIcon;
import cn.pelsarix.chinaradio.language.LanguageSettings;

class LanguageConfirmClickListener implements View.OnClickListener {
    final CNGetLanguageListPageData languageData;
    final LanguageListFragment.LanguageAdapter adapter;

    LanguageConfirmClickListener(LanguageListFragment.LanguageAdapter adapter_, CNGetLanguageListPageData data) {
        adapter = adapter_;
        languageData = data;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogWithIcon dialog = new ConfirmDialogWithIcon(v.getContext());
        dialog.setLayoutBackground(LanguageSettings.getFlagResId(v.getContext(), languageData.getLan_id()));
        dialog.setFirstText("是否进入" + languageData.getZ_lan_name() + "版？");
        dialog.setSecondText(LanguageSettings.getPrompt(v.getContext(), languageData.getLan_id()));
        dialog.setLeftListener(new CancelClickListener(this));
        dialog.setRightListener(new LanguageSwitchClickListener(this));

        dialog.show();


    }


}
