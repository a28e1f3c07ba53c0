package cn.soltetro.protocol;

/**
 * 行间的空白。
 */
public class RecomSpaceData extends RecomBaseData {
	private static final long serialVersionUID = 1L;

	public RecomSpaceData() {
		hasDivid = false;
	}
}
