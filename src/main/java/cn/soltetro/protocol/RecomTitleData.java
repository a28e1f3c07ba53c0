package cn.soltetro.protocol;

import android.view.View;

/**
 * 标题行；shortcut 为右侧的“更多”，点击执行它的动作。
 */
public class RecomTitleData extends RecomBaseData {
	private static final long serialVersionUID = 1L;
	public String title = "";
	public ContentItem shortcut = new ContentItem();
	public boolean left_drawalbe = true;
	public boolean under_line = false;

	public RecomTitleData() {
		type = 3;
	}

	@Override
	public void OnClick(View v) {
		Action.actionOnClick(shortcut.actionList, v);
	}
}
