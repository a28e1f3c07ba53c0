package cn.soltetro.protocol;

/**
 * DJ 的章节：DJ djd、页码 pno。
 */
public class UpDjChapterData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String djd = "";
	public String pno = "";
}
