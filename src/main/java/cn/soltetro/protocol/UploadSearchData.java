package cn.soltetro.protocol;

/**
 * 搜索：类型 rtp、关键词 kwd、起始 brn、条数 rct。
 */
public class UploadSearchData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rtp = "";
	public String kwd = "";
	public String brn = "";
	public String rct = "";
}
