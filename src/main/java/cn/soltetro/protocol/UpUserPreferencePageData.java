package cn.soltetro.protocol;

/**
 * 用户偏好 prf。
 */
public class UpUserPreferencePageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String prf = "";
}
