package cn.soltetro.protocol;

/**
 * 图片。
 */
public class PicData extends BaseData {
	private static final long serialVersionUID = 1L;
}
