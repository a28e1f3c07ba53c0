package cn.soltetro.protocol;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示内容的一行；index 为它在排行中的位置（从 0 起）。
 */
public class RecomAdData extends RecomBaseData {
	private static final long serialVersionUID = 1L;
	/** 标签 1 到 5 依次对应的动作数据类型：电台、专辑、节目、DJ、章节 */
	private static final List<Integer> LABEL_TYPES = Arrays.asList(2, 6, 3, 4, 7);
	public ArrayList<ContentBaseData> contentList = new ArrayList<ContentBaseData>();
	public int index = 0;

	public RecomAdData() {
		type = 6;
	}

	/** 样式 0、12、22、31 用单图行（6），其余用带标签的行（7）。 */
	public int getLayoutType(int styleType) {
		if (styleType == 0 || styleType == 12 || styleType == 22 || styleType == 31) {
			return 6;
		}
		return 7;
	}

	/** 按每项内容第一个动作的类型设定它的标签；其他类型不显示标签（9）。 */
	public void initContentTypes() {
		for (ContentBaseData content : contentList) {
			if (content instanceof Content) {
				int label = LABEL_TYPES.indexOf(((Content) content).getActionType()) + 1;
				((Content) content).showtype = label > 0 ? label : 9;
			}
		}
	}

	@Override
	public int getStyleType() {
		return contentList.isEmpty() ? 0 : contentList.get(0).getStyleType();
	}

	@Override
	public void OnClick(View v) {
		if (!contentList.isEmpty()) {
			contentList.get(0).OnClick(v);
		}
	}
}
