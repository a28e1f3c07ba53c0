package cn.pelsarix.chinaradio;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;

import com.kobais.common.Tool;

class BaseAppCmpatMediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
  final BaseAppCmpatActivity owner;

  BaseAppCmpatMediaConnectionCallback(BaseAppCmpatActivity activity) {
    owner = activity;
  }
  /**
   * 媒体浏览器连接后连接到媒体会话
   */
  @Override
  public void onConnected() {
    Tool.logger().debug("ttt", "onConnected");
    try {
      if (owner.mMediaBrowser != null) {
        owner.connectToSession(owner.mMediaBrowser.getSessionToken());
      }
    } catch (RemoteException e) {
      Tool.logger().debug("ttt", "could not connect media controller");
      owner.hidePlaybackControls();
    }
  }
}
