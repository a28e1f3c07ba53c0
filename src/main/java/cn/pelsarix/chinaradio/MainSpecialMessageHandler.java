package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.zalvaza.engine.PlayerEngine;

/**
 * 创建的自定义"消息"功能内部类
 *
 *
 */
class MainSpecialMessageHandler extends Handler {
  final BaseAppCmpatActivity owner;

  MainSpecialMessageHandler(BaseAppCmpatActivity activity) {
    owner = activity;
  }

  /**
   * 播放消息订阅
   */
  @Override
  public void dispatchMessage(Message msg) {
    super.dispatchMessage(msg);
    switch (msg.what) {
      case 2510:
        // Only the special edition asks for the album types.
        if (owner instanceof MainSpecialCustomActivity) {
          ((MainSpecialCustomActivity) owner).initTabs();
        }
        break;

      case 100: {
        Bundle bundle = msg.getData();
        if (bundle != null) {
          BaseListData StartPlayData = (BaseListData)bundle.getSerializable("StartPlayData");
          int StartPlayIndex = bundle.getInt("StartPlayIndex");

          if (StartPlayData == null) {
            StartPlayIndex = -1;
          }

          if ((StartPlayData instanceof SingleMusicListData)
              || (StartPlayData == null && (PlayerEngine.getInstance().getPlayType() == 7))) {
            ActivityNavigator.openEmptyPageMusic(owner, (SingleMusicListData)StartPlayData, StartPlayIndex);
          } else {
            ActivityNavigator.startPlayActivity(owner, StartPlayData, StartPlayIndex, null);
          }
        }
      }
      break;

      case 101: {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        BaseListData data = (BaseListData) bundle.getSerializable("StartPlayData");
        int index = bundle.getInt("StartPlayIndex");

        if (!(data instanceof RadioListData)) {
            return;
        }

        if (data == null) {
          index = -1;
        }

        RadioListData realData = (RadioListData) data;
        ConfirmDialog dialog = new ConfirmDialog(owner);
        dialog.setContentText(String.format(owner.getResources().getString(R.string.subscribe_play_title), ((BaseData) realData.getCurPlayData()).name));
        dialog.setLeftButton(owner.getString(R.string.cancel), null);
        dialog.setRightButton(owner.getString(R.string.ok), new RadioListPlayClickListener(owner, realData, index));
        dialog.show();
      }
      break;
    }
  }
}
