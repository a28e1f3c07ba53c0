package cn.soltetro.protocol;

/**
 * 直播间举报的参数。
 */
public class UploadLiveRoomReportData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
