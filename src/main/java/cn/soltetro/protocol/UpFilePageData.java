package cn.soltetro.protocol;

/**
 * 上传文件：内容 phc（base64）、扩展名 phe。
 */
public class UpFilePageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String phc = "";
	public String phe = "";
}
