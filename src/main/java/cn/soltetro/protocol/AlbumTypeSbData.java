package cn.soltetro.protocol;

import android.view.View;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;

import org.json.JSONObject;

/**
 * 回顾回听的标签列表页；pad 为标签的分类 id。
 */
public class AlbumTypeSbData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String pad = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		pad = JsonUtils.getString(obj, "pad");
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openDataPage(v.getContext(), SimpleActivity.albumTypeSbTag, this);
	}
}
