package cn.soltetro.protocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各广告位的广告；关闭后不再给出广告。
 */
public class AdListData implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<AdData> adList = new ArrayList<AdData>();
	public boolean closed = false;

	public AdData getAdData(String mono) {
		if (!closed) {
			for (AdData ad : adList) {
				if (ad.mono.equals(mono)) {
					return ad;
				}
			}
		}
		return null;
	}

	public void clickAdData(AdData ad) {
		ad.click_count++;
	}

	public void closeAdData() {
		closed = true;
	}
}
