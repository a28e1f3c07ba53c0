/*
 * Updates an ArticleAudioFragment's player controls and article view from messages.
 * dispatchMessage runs the normal handling first, so any callback or handleMessage still runs
 * before these cases.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.media.AudioPlayer;

import tv.danmaku.ijk.media.example.video.MyVideoUtils;

class PlayerHandler extends Handler {

    final ArticleAudioFragment fragment;

    PlayerHandler(ArticleAudioFragment f) {
        fragment = f;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10:
                // With no playIcon the views are not there, so the message is dropped.
                if (fragment.playIcon == null) {
                    return;
                }
                fragment.playIcon.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);

                // The duration is split into two numbers shown as zero-padded pairs, so [3, 7]
                // becomes "03:07". The seek bar's range is the raw duration, starting at 0.
                int[] progress = MyVideoUtils.getMinuteAndSecond(AudioPlayer.getDuration());
                fragment.durationText.setText(String.format("%02d:%02d", progress[0], progress[1]));
                fragment.seekBar.setMax(AudioPlayer.getDuration());
                fragment.seekBar.setProgress(0);

                break;
            case 11:
                if (fragment.playIcon == null) {
                    return;
                }
                fragment.progressBar.setVisibility(View.GONE);
                fragment.playIcon.setVisibility(View.VISIBLE);

                String progress2 = AudioPlayer.getDurationText();

                fragment.progressTimeText.setText(progress2);

                CommUtils.setImageResource(fragment.getActivity(), fragment.playIcon, R.drawable.playbar_play);

                break;
            case 12:
                break;
            case 1:

                fragment.updatePlaybackUi();
                break;
            case 10050:
            case 10052:

                // Both codes show the current article data; 10051 shows a load failure message
                // instead.
                fragment.showArticle(fragment.articlePage.datas);
                break;
            case 10051:

                fragment.getMsgDialog2().showMessageRes(R.string.load_fail);

                break;
        }
    }
}
