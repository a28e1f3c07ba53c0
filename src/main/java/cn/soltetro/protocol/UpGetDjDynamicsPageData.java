package cn.soltetro.protocol;

/**
 * DJ 动态的参数。
 */
public class UpGetDjDynamicsPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
