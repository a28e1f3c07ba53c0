package cn.soltetro.protocol;

import cn.zalvaza.bean.RecordItemBean;

import java.util.List;

/**
 * 录音文件的列表。
 */
public class RecordListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public String programName = "";

	public RecordListData() {
	}

	public RecordListData(List<RecordItemBean> items, int playIndex) {
		mList.addAll(items);
		this.playIndex = playIndex;
	}

	public RecordItemBean getCurRecordItemBean() {
		return (RecordItemBean) getCurPlayData();
	}
}
