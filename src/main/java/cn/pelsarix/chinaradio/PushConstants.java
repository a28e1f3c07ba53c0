/*
 * Holds the push service permission name as a nested string constant.
 */
package cn.pelsarix.chinaradio;

/**
 * 推送常量
 */
public final class PushConstants {
	public final static class GetuiPermissions {
		public final static String GETUI_PERMISSION = "getui.permission.GetuiService.cn.cri.chinaradio";
	}
}
