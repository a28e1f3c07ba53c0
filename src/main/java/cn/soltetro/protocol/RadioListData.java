package cn.soltetro.protocol;

/**
 * 直播电台的列表。
 */
public class RadioListData extends BaseListData {
	private static final long serialVersionUID = 1L;

	/** 只含这一个电台的列表。 */
	public static RadioListData createListData(RadioData radio) {
		RadioListData list = new RadioListData();
		list.mList.add(radio);
		return list;
	}
}
