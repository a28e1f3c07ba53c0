package cn.zalvaza.bean;

/**
 * m3u8 列表中的一段。
 */
public class M3u8Item {
	public String url = "";
	public double duration = 0;
}
