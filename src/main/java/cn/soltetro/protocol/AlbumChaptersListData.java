package cn.soltetro.protocol;

/**
 * 专辑的章节列表。
 */
public class AlbumChaptersListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public AlbumData album = new AlbumData();
	/** 下一页，没有更多时为 null */
	public MoreData moreData;
}
