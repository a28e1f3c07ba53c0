package cn.soltetro.protocol;

/**
 * 点击率：rid。
 */
public class UploadgetCTR extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
}
