package cn.pelsarix.chinaradio;

import android.app.Activity;
import android.view.View;

import cn.soltetro.protocol.RadioListData;
import cn.pelsarix.chinaradio.dialog.DialogListeners;

/**
 * 创建的自定义"播放"功能内部类
 *
 */
class RadioListPlayClickListener implements DialogListeners.RightClickListener {
  final Activity host;
  final RadioListData data;
  final int index;

  RadioListPlayClickListener(Activity host, RadioListData data, int index) {
    this.host = host;
    this.data = data;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    ActivityNavigator.startPlayActivity(host, data, index, null);
  }
}
