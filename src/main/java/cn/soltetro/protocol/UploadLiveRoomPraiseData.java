package cn.soltetro.protocol;

/**
 * 直播间点赞的参数。
 */
public class UploadLiveRoomPraiseData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
