package cn.soltetro.protocol;

/**
 * 好友：rfs。
 */
public class UpUserFriendsPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rfs = "";
}
