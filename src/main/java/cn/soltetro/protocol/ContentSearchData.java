package cn.soltetro.protocol;

import android.view.View;

/**
 * 搜索结果中的一行文字。
 */
public class ContentSearchData extends ContentBaseData {
	private static final long serialVersionUID = 1L;
	public String title = "";

	@Override
	public void OnClick(View v) {
	}

	@Override
	public String getTitle() {
		return title;
	}
}
