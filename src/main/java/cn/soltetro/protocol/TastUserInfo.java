package cn.soltetro.protocol;

/**
 * 任务账号的用户信息。
 */
public class TastUserInfo extends BaseData {
	private static final long serialVersionUID = 1L;
}
