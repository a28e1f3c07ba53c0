/*
 * Holds a GeneralBaseData item for the left click of a DialogListeners dialog, but onClick uses
 * neither the view nor the stored data.
 */
package cn.soltetro.protocol;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

class GeneralDataClickListener implements DialogListeners.LeftClickListener {
	final GeneralBaseData generalData;
	
	GeneralDataClickListener(GeneralBaseData data){
		this.generalData = data;
	}
	
	@Override
	public void onClick(View v) {
	}

}
