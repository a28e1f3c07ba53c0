/*
 * Turns player and data messages into updates on a MusicPlayFragment, ignoring them once the
 * fragment has no activity or is detached.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.music.SingleMusicListData;
import cn.zalvaza.engine.PlayerEngine;

class PlaybackHandler extends Handler {

    final MusicPlayFragment fragment;

    PlaybackHandler(MusicPlayFragment f1) {
        fragment = f1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        switch (msg.what) {

            case 104: {
                String category = msg.obj + "";
                break;
            }
            // States 0 and 3 clear the display. State 1 passes arg2 to handleStatus and, when the
            // current playlist is a SingleMusicListData, also refreshes the song name; other
            // states do nothing.
            case 1000:
                // arg1 为播放状态
                if (msg.arg1 == 0 || msg.arg1 == 3) {
                    fragment.clearState();
                } else if (msg.arg1 == 1) {
                    if (PlayerEngine.getInstance().getPlayListData() instanceof SingleMusicListData) {
                        fragment.updateSongName();
                    }
                    fragment.handleStatus(msg.arg2);
                }
                break;
            case 1001:
                fragment.clearState();
                break;
            case 1201:
                fragment.updateSongName();
                break;
            // Once the details data has loaded, plays its track list from index 0. It then posts
            // 100003 to the fragment's handler so status and song name are read back from the
            // engine. Without loaded data the message is ignored.
            case 2000:
            case 2020:
                if (fragment.detailsProtocol != null && fragment.detailsProtocol.mData != null) {
                    SingleMusicListData item = fragment.detailsProtocol.mData.mData;

                    PlayerEngine engine = PlayerEngine.getInstance();
                    engine.play(item, 0, fragment.getActivity());
                    fragment.handler.sendEmptyMessage(100003);

                }
                break;
            case 100003:
                PlayerEngine player = PlayerEngine.getInstance();
                fragment.handleStatus(player.getPlayStatus());
                fragment.updateSongName();
                break;
            case 100004:
                fragment.updatePlayButton();
                break;
        }
    }
}
