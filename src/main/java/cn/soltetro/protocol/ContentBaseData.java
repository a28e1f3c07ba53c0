package cn.soltetro.protocol;

import android.view.View;

import java.io.Serializable;

/**
 * 推荐行中的一项内容。
 */
public abstract class ContentBaseData implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void OnClick(View v);

	public abstract String getTitle();

	public String getSubLine1() {
		return "";
	}

	public String getSubLine2() {
		return "";
	}

	public String getTagText() {
		return "";
	}

	public int getTagColor() {
		return 0;
	}

	public int getStyleType() {
		return 0;
	}

	public int getshowtype() {
		return 0;
	}
}
