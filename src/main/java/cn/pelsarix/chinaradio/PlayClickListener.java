package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.media.InvitePrizeManager;

/**
 * 播放页上的邀请有奖图标：打开邀请有奖。
 */
class PlayClickListener implements View.OnClickListener {
	final PlayActivity activity;

	PlayClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InvitePrizeManager.getInstance().openPrize(activity);
	}
}
