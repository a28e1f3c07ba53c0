/*
 * Keeps the time label in step with the seek bar and seeks the shared AudioPlayer when the user
 * lets go.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.SeekBar;

import cn.pelsarix.chinaradio.media.AudioPlayer;

import tv.danmaku.ijk.media.example.video.MyVideoUtils;

/**
 * 进度控制监听
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ArticleAudioFragment fragment;

    PlayerSeekBarListener(ArticleAudioFragment f) {
        fragment = f;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Runs for programmatic changes too, since fromUser is not checked.
        int[] t = MyVideoUtils.getMinuteAndSecond(progress);
        fragment.progressTimeText.setText(String.format("%02d:%02d", t[0], t[1]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Shows the progress bar while seeking; PlayerHandler hides it on messages 10 and 11.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        AudioPlayer.seekAndPlay(seekBar.getProgress());

    }
}
