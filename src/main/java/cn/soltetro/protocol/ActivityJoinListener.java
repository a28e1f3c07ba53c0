package cn.soltetro.protocol;

import android.view.View;

/**
 * 活动参加监听
 */
public interface ActivityJoinListener {
	
	
	/**
	 * 活动参加
	 */
	public void onJoin(View v, String cate);

}
