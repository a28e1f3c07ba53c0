package cn.soltetro.protocol;

/**
 * DJ 动态：DJ djd、页码 pno。
 */
public class UpGetDjDynamicsPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String djd = "";
	public String pno = "";
}
