package cn.soltetro.protocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 播放列表：条目与当前播放的位置。
 */
public class BaseListData implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<GeneralBaseData> mList = new ArrayList<GeneralBaseData>();
	public int playIndex = 0;

	/** 当前播放的条目；位置越界时为 null。 */
	public GeneralBaseData getCurPlayData() {
		if (playIndex >= 0 && playIndex < mList.size()) {
			return mList.get(playIndex);
		}
		return null;
	}
}
