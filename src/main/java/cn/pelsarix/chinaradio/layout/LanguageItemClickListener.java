package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class LanguageItemClickListener implements View.OnClickListener {
	final RecomLanguageItem owner;

	LanguageItemClickListener(RecomLanguageItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		RecomBaseData data = owner.data;
		if (data != null) {
			data.OnClick(v);
		}
	}
}
