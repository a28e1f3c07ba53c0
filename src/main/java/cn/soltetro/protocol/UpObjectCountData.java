package cn.soltetro.protocol;

/**
 * 对象计数：类型 rtp、对象 rid、计数类型 cot。
 */
public class UpObjectCountData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rtp = "";
	public String rid = "";
	public String cot = "";
}
