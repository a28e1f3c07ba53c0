/*
 * Holds one activity record. parse reads seven fields by key, then builds turl from pid, avi and
 * cate. It uses the GetConf shake URL for cate 0 and the vote URL for cate 1 or 2.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;
import android.view.View;

import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class WeiXinGetActivityData implements Serializable, View.OnClickListener {

	private static final long serialVersionUID = 1L;
	
	//返回信息（json内部）
	public String cate = "0";
	public String avi = "";
	public String pid = "";;
	public String st = "";
	public String dur = "";
	public String url = "";
	public String avn = "";
	public String endTime = "";
	public String turl = "";
	
	/**
	 * Builds the suffix ?chi=<pid>&avi=<avi> without escaping. For pid 12, avi 5 and cate 1 the
	 * result is the vote URL plus ?chi=12&avi=5. Any other cate gives an empty string.
	 */
	private String createTurl() {
		StringBuffer turlPm = new StringBuffer();
		turlPm.append("?");
		turlPm.append("chi=");
		turlPm.append(pid);
		turlPm.append("&avi=");
		turlPm.append(avi);
		
		if(TextUtils.equals(cate, "0")) {// 摇一摇
			return GetConf.getInstance().getshake_url() + turlPm;
		} else if(TextUtils.equals(cate, "1")) {// 投票
			return GetConf.getInstance().getvote_url() + turlPm;
		} else if(TextUtils.equals(cate, "2")) {
			return GetConf.getInstance().getvote_url() + turlPm;
		} else {
			return "";
		}
	}
	
	public void parse(JSONObject json) {
		if(json == null) {
            return;
        }
		this.cate = JsonUtils.getString(json,"cate");
		this.avi = JsonUtils.getString(json,"avi");
		this.pid = JsonUtils.getString(json,"pid");
		this.st = JsonUtils.getString(json,"st");
		this.dur = JsonUtils.getString(json,"dur");
		this.url = JsonUtils.getString(json,"url");
		this.avn = JsonUtils.getString(json,"avn");
		
		// Must run after the fields above are read, because createTurl uses the new pid, avi and
		// cate.
		this.turl = createTurl();
	}

	@Override
	public void onClick(View v) {
	}

}
