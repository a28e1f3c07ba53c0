/*
 * Holds one community post for display. parse reads the post fields, takes the community name and
 * logo from a nested community object and picks a show type from post_obj's type. The getters then
 * supply the title and subtitle lines. A click opens the configured post info URL with the post
 * id.
 */
package cn.soltetro.protocol;

import android.view.View;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

public class CategoryCommunity extends GeneralBaseData{
	private static final long serialVersionUID = 1L;
	public String post_title = "";
	public String post_id = "";  
	
	public String community_name = "";  
	public String community_logo = "";
	public String modify_time = "";
	public String create_time = "";
	
	public String post_content = "";
	public String agree_count = "";
	public String reply_count = "";
	
	public String labletype;
	public String lablename;	
	@Override
	public void onClick(View v){
		v.getContext();
		// Builds the target from the configured post info URL and post_id. parse must run first,
		// because before that post_id is empty text.
		String url =GetConf.getInstance().getPost_infoUrl();
		CommUtils.openUrl(url, post_id);		
	}
	
	@Override
	public void parse(JSONObject jSONObject)
	{
		// The base parse runs only for a non-null object, so a null input leaves this object
		// entirely unchanged.
		if(null != jSONObject){
			super.parse(jSONObject);
			
			type = 37;				
			post_title = JsonUtils.getString(jSONObject, "post_title");
			post_id = JsonUtils.getString(jSONObject, "post_id");
			id = post_id;
			
			community_name = JsonUtils.getString(JsonUtils.getJSONObject(jSONObject,"community") , "name");
			community_logo =JsonUtils.getString(JsonUtils.getJSONObject(jSONObject,"community") , "logo");
			// Copies the community logo into the inherited logo, just as post_id is copied into id
			// above.
			logo = community_logo;
			modify_time = JsonUtils.getString(jSONObject, "modify_time");
			create_time = JsonUtils.getString(jSONObject, "create_time");
			agree_count = JsonUtils.getString(jSONObject, "agree_count");
			reply_count = JsonUtils.getString(jSONObject, "reply_count");


			JSONObject jsonObj = JsonUtils.getJSONObject(jSONObject,"post_obj");
			// isNull is true both for a missing type key and for a JSON null; either case gives
			// show type 9 and leaves labletype and lablename unset. For example, a post_obj of
			// type album named X gives show type 2 and makes getSubLine2 return X, and an unlisted
			// type such as video gives 9.
			if (!jsonObj.isNull("type") ){
				labletype = JsonUtils.getString(jsonObj,"type");				
				lablename = JsonUtils.getString(jsonObj,"name");	
				if (labletype.equals("radio")){
					this.setshowtype(1);
				} else if (labletype.equals("album")){
					this.setshowtype(2);
				}else if (labletype.equals("program")){
					this.setshowtype(3);
				}else if (labletype.equals("dj")){
					this.setshowtype(4);
				}else if (labletype.equals("chapter")){
					this.setshowtype(5);
				}else{
					this.setshowtype(9);
				}
			}else{
				this.setshowtype(9);
			}
		}
	}
	

	@Override
	public String getKey() {
		return null;
	}
	
	@Override
	public String getTitle() {
		return post_title;
	}

	@Override
	public String getSubLine1(){
		return community_name;
	}
    
	@Override
	public String getSubLine2(){
		// Returns null when post_obj had no type, since parse then never assigns lablename.
		return lablename;
	}	
	
	private void printMe() {
		Tool.logger().debug("printMe CategoryCommunity "+CategoryCommunity.class.getName());
		Tool.logger().debug("printMe CategoryCommunity type: "+type);
		Tool.logger().debug("printMe CategoryCommunity post_title: "+post_title);
		Tool.logger().debug("printMe CategoryCommunity community_name: "+community_name);
		Tool.logger().debug("printMe CategoryCommunity community_logo: "+community_logo);
		Tool.logger().debug("printMe CategoryCommunity modify_time: "+modify_time);
		Tool.logger().debug("printMe CategoryCommunity create_time: "+create_time);
		Tool.logger().debug("printMe CategoryCommunity post_content: "+post_content);
		Tool.logger().debug("printMe CategoryCommunity agree_count: "+agree_count);
		Tool.logger().debug("printMe CategoryCommunity reply_count: "+reply_count);
	}
}
