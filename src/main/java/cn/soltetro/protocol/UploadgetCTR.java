package cn.soltetro.protocol;

/**
 * 点击率的参数。
 */
public class UploadgetCTR extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
