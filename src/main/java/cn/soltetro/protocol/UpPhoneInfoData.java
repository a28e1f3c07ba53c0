package cn.soltetro.protocol;

/**
 * 设备信息：应用 uak、标签 tig。
 */
public class UpPhoneInfoData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String uak = "";
	public String tig = "";
}
