package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 首页的推荐列表（UpRecommendTripleData）。
 */
public class RecommendTripleCNProtocol extends RecommendTripleProtocol {
	private static final long serialVersionUID = 1L;

	public RecommendTripleCNProtocol(String url, UpRecommendTripleData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getRecommendTripleCN";
	}
}
