package cn.soltetro.protocol;

/**
 * 直播间举报：rid。
 */
public class UploadLiveRoomReportData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
}
