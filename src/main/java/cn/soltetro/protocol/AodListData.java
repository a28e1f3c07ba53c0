package cn.soltetro.protocol;

/**
 * 点播节目（含本地下载的文件）的列表。
 */
public class AodListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public String djName = "";
	public String programName = "";
}
