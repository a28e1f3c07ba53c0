package cn.soltetro.protocol;

/**
 * 广告访问：广告 aid。
 */
public class UploadAccessAdData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String aid = "";
}
