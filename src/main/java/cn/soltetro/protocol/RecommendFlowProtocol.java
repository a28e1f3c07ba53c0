package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 专题流，按页取（UpRecommendTripleData.pno）。
 */
public class RecommendFlowProtocol extends RecommendTripleProtocol {
	private static final long serialVersionUID = 1L;

	public RecommendFlowProtocol(String url, UpRecommendTripleData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getRecommendFlow";
	}
}
