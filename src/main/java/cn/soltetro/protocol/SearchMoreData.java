package cn.soltetro.protocol;

import android.view.View;

/**
 * “查看更多”行，点击交给 setSearchMoreOnClick 设的监听。
 */
public class SearchMoreData extends RecomBaseData {
	private static final long serialVersionUID = 1L;
	public String title = "";
	private transient ActivityJoinListener listener;

	public SearchMoreData() {
		type = 17;
	}

	public void setSearchMoreOnClick(ActivityJoinListener listener) {
		this.listener = listener;
	}

	@Override
	public void OnClick(View v) {
		if (listener != null) {
			listener.onJoin(v, title);
		}
	}
}
