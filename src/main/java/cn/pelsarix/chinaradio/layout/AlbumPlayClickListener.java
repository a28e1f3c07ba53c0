/*
 * Click handler for the header's play button. It either pauses the engine or starts playing the
 * header's chapter list. The choice depends on whether the engine is currently playing a chapter
 * from the same album id.
 */
package cn.pelsarix.chinaradio.layout;

import android.text.TextUtils;
import android.view.View;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GetCriListPageData;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.engine.PlayerEngine;

class AlbumPlayClickListener implements View.OnClickListener {
    final CriUpdateHeadHolder owner;
    final GetCriListPageData listData;

    AlbumPlayClickListener(CriUpdateHeadHolder owner, GetCriListPageData data) {
        this.owner = owner;
        this.listData = data;
    }

    @Override
    public void onClick(View v) {
        // Pauses only when a ChaptersData is playing and its album id equals this list's id. Any
        // other state, including a paused engine, falls through and restarts playback.
        if (PlayerEngine.getInstance().isPlaying() && PlayerEngine.getInstance().getCurPlayData() != null
                && PlayerEngine.getInstance().getCurPlayData() instanceof ChaptersData) {
            if (TextUtils.equals(((ChaptersData) PlayerEngine.getInstance().getCurPlayData()).album
                    .id, listData.id)) {
                PlayerEngine.getInstance().pause();
                return;
            }
        }
        // Wraps the list's chapters as a one-album playlist named by the last_update string, with
        // its id and logo taken from the list data, and starts at the first chapter.
        AlbumChaptersListData data = new AlbumChaptersListData();
        AlbumData album = new AlbumData();
        album.id = listData.id;
        album.logo = listData.logo;
        album.name = v.getContext().getResources().getString(R.string.last_update);

        data.album = album;
        data.mList = listData.mData;
        data.playIndex = 0;

        PlayerEngine.getInstance().play(data, data.playIndex, v.getContext());
    }
}
