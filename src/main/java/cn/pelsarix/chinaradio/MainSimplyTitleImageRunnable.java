package cn.pelsarix.chinaradio;

import cn.soltetro.utils.GetConf;

class MainSimplyTitleImageRunnable implements Runnable {
	final MainSimplyUnCustomActivity owner;

	MainSimplyTitleImageRunnable(MainSimplyUnCustomActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		GetConf.getInstance().setTitleImage(owner.titleBackground);
	}
}
