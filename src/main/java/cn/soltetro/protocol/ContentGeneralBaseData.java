package cn.soltetro.protocol;

import android.view.View;

/**
 * 以一个数据节点为内容。
 */
public class ContentGeneralBaseData extends ContentBaseData {
	private static final long serialVersionUID = 1L;
	public GeneralBaseData data;

	@Override
	public void OnClick(View v) {
		data.onClick(v);
	}

	@Override
	public String getTitle() {
		return data.getTitle();
	}

	@Override
	public String getSubLine1() {
		return data.getSubLine1();
	}

	@Override
	public String getSubLine2() {
		return data.getSubLine2();
	}

	@Override
	public int getStyleType() {
		return data.getStyleType();
	}

	@Override
	public int getshowtype() {
		return data.getshowtype();
	}
}
