package cn.soltetro.protocol;

/**
 * 直播间点赞：rid。
 */
public class UploadLiveRoomPraiseData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
}
