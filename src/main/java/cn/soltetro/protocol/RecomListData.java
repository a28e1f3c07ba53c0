package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐列表（推荐、专题、排行）：result 的每一项是一段，{"title":..,"shortcut":{..},"row":行类型,
 * "rank":1,"list":[..]}。没有 list 的段是页面的标题与头图（title）；其余的段先出一个标题行，
 * 再为 list 的每一项出一行。项带 "action" 时是 Content，否则按类型解析为数据节点。
 */
public class RecomListData implements Serializable {
	private static final long serialVersionUID = 1L;
	public SpecialTitle title = new SpecialTitle();
	public ArrayList<RecomBaseData> dataList = new ArrayList<RecomBaseData>();

	public void parse(JSONArray sections) {
		for (int i = 0; i < sections.length(); i++) {
			JSONObject section = JsonUtils.getJSONObjectAt(sections, i);
			String text = JsonUtils.getString(section, "title");
			if (section == null || !section.has("list")) {
				title.text = text;
				title.banner_pic = JsonUtils.getString(section, "banner_pic");
				continue;
			}
			if (!TextUtils.isEmpty(text)) {
				RecomTitleData titleData = new RecomTitleData();
				titleData.title = text;
				titleData.shortcut.parse(JsonUtils.getJSONObject(section, "shortcut"));
				dataList.add(titleData);
			}
			JSONArray list = JsonUtils.getJSONArray(section, "list");
			int row = JsonUtils.getInt(section, "row");
			for (int j = 0; j < list.length(); j++) {
				JSONObject item = JsonUtils.getJSONObjectAt(list, j);
				ContentBaseData content;
				if (item != null && item.has("action")) {
					Content c = new Content();
					c.parse(item);
					content = c;
				} else {
					GeneralBaseData data = GeneralListPage.parserGeneralListPageData(item);
					if (data == null) {
						continue;
					}
					ContentGeneralBaseData c = new ContentGeneralBaseData();
					c.data = data;
					content = c;
				}
				RecomAdData ad = new RecomAdData();
				ad.contentList.add(content);
				ad.index = j;
				ad.hasRank = JsonUtils.getInt(section, "rank") == 1;
				ad.type = row > 0 ? row : ad.getLayoutType(content.getStyleType());
				dataList.add(ad);
			}
		}
	}
}
