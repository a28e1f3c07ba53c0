/*
 * Holds a community's details: post, user and sign-in counts, the user's level and points, the
 * notice, the user's role, joined and signed-in flags, and lists of albums and DJs. parse fills
 * the scalar fields from the JSON object. It then appends one parsed AlbumData per "album" element
 * and one DjData per "dj" element.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区详情
 */
public class GetCommunityDetailsData extends GeneralBaseData{

	private static final long serialVersionUID = 1L;
	public String post_count;
	
	public String user_count;
	public String sign_count;
	public String my_level;   //我的等级
	public String my_level_value;  //我的等级积分
	public String next_level_value;    //下一等级积分
	public String notice_board;    //社区公告
	
	/** 普通：common  admin:管理 fire:巡检 owner:社区创始人 */
	public String status;
	
	public boolean is_add;
	public boolean is_signed;
	public ArrayList<AlbumData> albumList;
	public ArrayList<DjData> djList;
	/**
	 * Both lists are created only here and parse only appends, so parsing twice into one instance
	 * accumulates entries.
	 */
	public GetCommunityDetailsData(){
		albumList = new ArrayList<AlbumData>();
		djList = new ArrayList<DjData>();
	}
	@Override
	public String getKey() {
		return null;
	}
	
	@Override
	public void parse(JSONObject object) {
		if (object == null){
			return;
		}
		super.parse(object);
		
		post_count = JsonUtils.getString(object, "post_count");  //帖子数
		user_count = JsonUtils.getString(object, "user_count");  //用户数
		sign_count = JsonUtils.getString(object, "sign_count");  //签到数
		my_level = JsonUtils.getString(object, "my_level");  //我的等级
		my_level_value = JsonUtils.getString(object, "my_level_value");  //我的等级积分
		next_level_value = JsonUtils.getString(object, "next_level_value");  //下一等级积分
		notice_board = JsonUtils.getString(object, "notice_board");  //社区公告
		status = JsonUtils.getString(object, "status"); //普通：common  admin:管理 fire:巡检 owner:社区创始人
		// Only the exact string "true" sets the flag; any other value, such as "1", leaves it
		// false.
		is_add = TextUtils.equals(JsonUtils.getString(object, "is_add"), "true") ;   //是否加入
		is_signed = TextUtils.equals(JsonUtils.getString(object, "is_signed"), "true");   //是否签到
		JSONArray jsonArray;
		
		//解析专辑列表
		jsonArray = JsonUtils.getJSONArray(object, "album");
		for (int i = 0; i < jsonArray.length(); i++){
			AlbumData radio = new AlbumData();
			// Added before parsing, so each array element gives one entry, in order.
			albumList.add(radio);
			JSONObject radioObj = JsonUtils.getJSONObjectAt(jsonArray, i);
			radio.parse(radioObj);
		}
		
		//解析DJ列表
		jsonArray = JsonUtils.getJSONArray(object, "dj");
		for (int i = 0; i < jsonArray.length(); i++){
			DjData dj = new DjData();
			djList.add(dj);
			JSONObject djObj = JsonUtils.getJSONObjectAt(jsonArray, i);
			dj.parse(djObj);
		}
	}
}
