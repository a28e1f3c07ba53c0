package cn.soltetro.protocol;

/**
 * 广告访问的参数。
 */
public class UploadAccessAdData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
