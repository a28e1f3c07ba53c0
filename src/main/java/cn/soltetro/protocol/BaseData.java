package cn.soltetro.protocol;

/**
 * 可播放、可下载、可收藏的数据节点（电台、节目、专辑、章节、DJ…）的基类。
 */
public class BaseData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	@Override
	public String getKey() {
		return type + "_" + id;
	}
}
