package cn.soltetro.protocol;

/**
 * 聊天记录：聊天室 rid、页码 pno。
 */
public class UpChatHistoryData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
	public String pno = "";
}
