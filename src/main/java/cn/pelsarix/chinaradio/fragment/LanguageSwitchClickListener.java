/*
 * Applies the chosen language when the confirmation dialog's right button is pressed. It stores
 * the language's name, id, edition id and tid in LanguageSettings, closes the language list's
 * activity with a slide-right finish, and restarts with the locale that the settings now report.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;

class LanguageSwitchClickListener implements DialogListeners.RightClickListener {

    final LanguageConfirmClickListener confirmListener;

    LanguageSwitchClickListener(LanguageConfirmClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        LanguageSettings.setLanguage(v.getContext(), confirmListener.languageData.getLan_name());
        LanguageSettings.setLanguageId(v.getContext(), confirmListener.languageData.getLan_id());
        LanguageSettings.setEditionId(v.getContext(), confirmListener.languageData.getEdition_id());
        LanguageSettings.setTid(v.getContext(),confirmListener.languageData.getTid());
        ActivityNavigator.finishSlideRight(confirmListener.adapter.fragment.getActivity());
        // The locale is read after the setters above, so it reflects the language just saved.
        ActivityNavigator.restartWithLocale(v.getContext(),  LanguageSettings.getLocale(v.getContext()));
    }
}
