package cn.soltetro.protocol;

/**
 * 标签的参数。
 */
public class UpGetTagsData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
