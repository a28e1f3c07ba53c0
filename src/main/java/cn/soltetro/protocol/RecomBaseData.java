package cn.soltetro.protocol;

import android.view.View;

import java.io.Serializable;

/**
 * 推荐列表的一行；type 为行的布局类型（CommonAdapterHelper）。
 */
public abstract class RecomBaseData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type = 0;
	/** 显示箭头 */
	public boolean hasArr = false;
	/** 显示分隔线 */
	public boolean hasDivid = true;
	/** 显示排名 */
	public boolean hasRank = false;

	public void OnClick(View v) {
	}

	public int getStyleType() {
		return 0;
	}
}
