package cn.pelsarix.chinaradio;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.kobais.common.Tool;

class BaseAppCmpatMediaControllerCallback extends MediaControllerCompat.Callback {
  final BaseAppCmpatActivity owner;

  BaseAppCmpatMediaControllerCallback(BaseAppCmpatActivity activity) {
    owner = activity;
  }

  @Override
  public void onPlaybackStateChanged(@androidx.annotation.NonNull PlaybackStateCompat state) {
    if (owner.shouldShowControls()) {
      owner.showPlaybackControls();
    } else {
      Tool.logger().debug("ttt", "mediaControllerCallback.onPlaybackStateChanged: "
              + "hiding controls because state is " + state.getState());
      owner.hidePlaybackControls();
    }
  }

  @Override
  public void onMetadataChanged(MediaMetadataCompat metadata) {
    if (owner.shouldShowControls()) {
      owner.showPlaybackControls();
    } else {
      Tool.logger().debug("ttt",
              "mediaControllerCallback.onMetadataChanged: "
                      + "hiding controls because metadata is null");
      owner.hidePlaybackControls();
    }
  }
}
