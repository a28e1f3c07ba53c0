package cn.soltetro.protocol;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;

/**
 * 节目表（专题）；点击打开专题详情。
 */
public class SubjectData extends BaseData {
	private static final long serialVersionUID = 1L;

	@Override
	public void onClick(View v) {
		ActivityNavigator.openDataPage(v.getContext(), SimpleActivity.specialDetailTag, this);
	}
}
