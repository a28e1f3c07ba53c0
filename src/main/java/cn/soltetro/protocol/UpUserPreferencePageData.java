package cn.soltetro.protocol;

/**
 * 用户偏好的参数。
 */
public class UpUserPreferencePageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
