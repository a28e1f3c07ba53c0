package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.media.InvitePrizeManager;

/**
 * 邀请有奖悬浮图标的点击：打开奖励活动
 */
class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InvitePrizeManager.getInstance().openPrize(activity);
    }
}
