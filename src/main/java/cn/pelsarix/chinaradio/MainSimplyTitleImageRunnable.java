package cn.pelsarix.chinaradio;

import android.widget.ImageView;

import cn.soltetro.utils.GetConf;

class MainSimplyTitleImageRunnable implements Runnable {
	final ImageView titleImage;

	MainSimplyTitleImageRunnable(ImageView titleImage) {
		this.titleImage = titleImage;
	}

	@Override
	public void run() {
		GetConf.getInstance().setTitleImage(titleImage);
	}
}
