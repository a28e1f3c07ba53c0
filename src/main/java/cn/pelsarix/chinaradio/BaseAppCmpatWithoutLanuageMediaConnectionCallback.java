package cn.pelsarix.chinaradio;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;

import com.kobais.common.Tool;

class BaseAppCmpatWithoutLanuageMediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
  final BaseAppCmpatWithoutLanuageActivity owner;

  BaseAppCmpatWithoutLanuageMediaConnectionCallback(BaseAppCmpatWithoutLanuageActivity activity) {
    owner = activity;
  }

  /**
   * 媒体浏览器连接后连接到媒体会话
   */
  @Override
  public void onConnected() {
    Tool.logger().debug("ttt", "onConnected");
    try {
      if (owner.mediaBrowser != null) {
        owner.connectToSession(owner.mediaBrowser.getSessionToken());
      }
    } catch (RemoteException e) {
      Tool.logger().debug("ttt", "could not connect media controller");
      owner.hidePlaybackControls();
    }
  }
}
