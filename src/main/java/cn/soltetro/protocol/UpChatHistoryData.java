package cn.soltetro.protocol;

/**
 * 聊天记录的参数。
 */
public class UpChatHistoryData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
