package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 电台的地区分类（参数为上级分类 id），解析与 GeneralListPage 相同。
 */
public class RadioAreasProtocol extends GeneralListPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2520;
	public static final int MSG_WHAT_FAIL = 2521;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2522;

	public RadioAreasProtocol(String url, String upData, Handler handler, BaseAppCmpatActivity activity, boolean flag) {
		super(url, upData, handler, activity, flag);
	}

	@Override
	public String getActionName() {
		return "getRadioAreas";
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}
}
