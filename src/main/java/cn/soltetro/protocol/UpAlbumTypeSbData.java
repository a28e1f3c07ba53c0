package cn.soltetro.protocol;

/**
 * 回顾回听的标签：分类 pad。
 */
public class UpAlbumTypeSbData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String pad = "";
}
