package cn.soltetro.protocol;

/**
 * 回顾节目点播列表。
 */
public class AlbumListData extends BaseData {
	private static final long serialVersionUID = 1L;
}
