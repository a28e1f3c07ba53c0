package cn.soltetro.protocol;

/**
 * 车载用户：aux、bto。
 */
public class UpVehicleUsersPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String aux = "";
	public String bto = "";
}
