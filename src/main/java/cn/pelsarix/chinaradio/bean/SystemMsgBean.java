/*
 * System message record filled from JSON by parse, on top of whatever GeneralBaseData.parse reads
 * first.
 */
package cn.pelsarix.chinaradio.bean;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class SystemMsgBean extends GeneralBaseData {

	public int id;
	public String time;
	public String title;
	public int status;
	public int readState = 0;
	
	public String content;
	

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		// The time field comes from the key sendTime; type is inherited, and status and readState
		// are not set here.
		time=JsonUtils.getString(obj, "sendTime");
		type=JsonUtils.getInt(obj, "type");
		title=JsonUtils.getString(obj, "title");
		content=JsonUtils.getString(obj, "content");
		id=JsonUtils.getInt(obj, "id");
	}

}
