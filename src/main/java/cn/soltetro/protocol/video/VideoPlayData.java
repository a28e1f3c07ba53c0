package cn.soltetro.protocol.video;

import android.view.View;

import cn.soltetro.protocol.BaseData;
import cn.pelsarix.chinaradio.ActivityNavigator;

/**
 * 视频；点击在网页中播放它的 url。
 */
public class VideoPlayData extends BaseData {
	private static final long serialVersionUID = 1L;

	@Override
	public void onClick(View v) {
		ActivityNavigator.openActionWebPage(v.getContext(), url, name, "");
	}
}
