/*
 * Handles the view's messages on the looper it was created on. Each progress tick copies the
 * player position into the seek bar and shows the buffering layout when playback has stalled, and
 * the hide message fades the controls out. It reads and writes the owner's package-private fields
 * directly.
 */
package cn.pelsarix.chinaradio.widget.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoMainHandler extends Handler {
    final VideoMainView owner;

    VideoMainHandler(VideoMainView owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        switch (msg.what) {
            case VideoMainView.MSG_PROGRESS:
                // release sets videoView to null, so a tick still queued after release ends here.
                if (owner.videoView == null) {
                    return;
                }
                owner.currentPosition = owner.videoView.getCurrentPosition();
                owner.seekBar.setProgress(owner.currentPosition);
                // Position unchanged while playing means the player is stalled
                if(owner.lastPosition == owner.currentPosition && owner.videoView.isPlaying()) {
                    owner.bufferLayout.setVisibility(View.VISIBLE);
                }else {
                    owner.bufferLayout.setVisibility(View.GONE);
                }
                // Kept so the next tick can compare against it.
                owner.lastPosition = owner.currentPosition;
                break;
            case VideoMainView.MSG_HIDE_CONTROLS:
                if (owner.controlsHidden)
                    return;
                owner.hideControls();
                owner.cancelHideMessage();
                break;
            default:
                break;
        }
    }
}
