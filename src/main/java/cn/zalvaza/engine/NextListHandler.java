package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.utils.ListUtils;

/**
 * 专辑下一页章节的请求结果：200 / 202 时把这一页接到播放列表后面。
 */
class NextListHandler extends Handler {
	final PlayerEngine player;
	final AlbumChaptersListData list;
	AlbumDetailsPage page;

	NextListHandler(PlayerEngine player, AlbumChaptersListData list) {
		this.player = player;
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((msg.what == 200 || msg.what == 202) && page != null && ListUtils.isNotEmpty(page.mData)) {
			player.appendList(list, page.mData.get(0).mData);
		}
	}
}
