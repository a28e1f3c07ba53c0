package cn.soltetro.protocol;

/**
 * 分类下的专辑：分类 tid、排序 ord、页码 pno。
 */
public class UpAlbumListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String tid = "";
	public String ord = "";
	public String pno = "";
}
