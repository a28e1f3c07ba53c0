package cn.soltetro.protocol;

/**
 * 头像：内容 phc（base64）、扩展名 phe。
 */
public class UpUserPhotoData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String phc = "";
	public String phe = "";
}
