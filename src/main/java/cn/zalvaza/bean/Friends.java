package cn.zalvaza.bean;

/**
 * 上传的关注关系：对象 rid、类型 rtp、关注状态 fsv。
 */
public class Friends {
	public String id;
	public String rtp;
	public String rid;
	public String fsv;
}
