/*
 * Handles the right click of a language-choice dialog. It copies the chosen language's name,
 * language id, edition id and tid from CNGetLanguageListPageData into LanguageSettings. It then
 * closes the activity given as context and restarts with the locale read back from those settings.
 */
package cn.soltetro.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;

class LanguageSelectClickListener implements DialogListeners.RightClickListener {
	final GeneralBaseData data;
	final CNGetLanguageListPageData languageData;
	final Context context;
	
	LanguageSelectClickListener(GeneralBaseData generalData, CNGetLanguageListPageData dataLanguage, Context context){
		this.data = generalData;
		this.languageData = dataLanguage;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
        // 将新的选项的 语言、lid、eid、tid 存储到本地
        LanguageSettings.setLanguage(v.getContext(), languageData.getLan_name());
        LanguageSettings.setLanguageId(v.getContext(), languageData.getLan_id());
        LanguageSettings.setEditionId(v.getContext(), languageData.getEdition_id());
        LanguageSettings.setTid(v.getContext(), languageData.getTid());

        // The context must be an Activity, or this cast throws ClassCastException. The locale is
        // read only after all four values are stored, so restartWithLocale sees the new choice.
        ActivityNavigator.finishSlideRight((Activity) context);
        ActivityNavigator.restartWithLocale(v.getContext(), LanguageSettings.getLocale(v.getContext()));

	}

}
