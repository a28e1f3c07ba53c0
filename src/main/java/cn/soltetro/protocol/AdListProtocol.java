package cn.soltetro.protocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各广告位的广告（SolteTroApplication.gAdListProtocol）：每一项是一组广告。
 */
public class AdListProtocol implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<AdListData> mData = new ArrayList<AdListData>();
}
