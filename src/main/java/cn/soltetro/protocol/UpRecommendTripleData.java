package cn.soltetro.protocol;

/**
 * 推荐列表：类型 rtp、对象 rid、名称、资源类型、页码 pno 与每页条数 pse。
 */
public class UpRecommendTripleData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rtp = "";
	public String rid = "";
	public String name = "";
	public String resource_type = "";
	public int pno;
	public int pse;
}
