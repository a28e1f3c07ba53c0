/*
 * Holds one task entry of a points task list read from JSON. It also judges whether the task is
 * done from its required and completed counts. Both counts stay as the raw reply strings and
 * become numbers only inside isFinish.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetIntegralListData extends GeneralBaseData
{
	private static final long serialVersionUID = 1L;
	public String integral;//"任务得几分这个积分",
     public String integral_completed;//"任务已完成几分这个积分",
     public String count;//"每日几次 几次",
     public String times_completed;//"已完成几次 几次",
     public String remark;//"加入我的收藏,  任务描述",
     public static String[] taskTypeStr = new String[]{"新手任务", "每日任务","每周任务","每月任务"};
     public static String[] taskType = new String[]{"", "day","week","month"};
     public String cycle = "";//"day每日任务  类型",
     
     /**
      * Done when count is non-empty and its number is at most the completed number. Count "3" with
      * times_completed "3" gives true, "3" with "2" gives false, and an empty count always gives
      * false.
      */
     public boolean isFinish()
     {
     	boolean ret = false;
     	int c = CommUtils.parseInt(count);
     	int completed = CommUtils.parseInt(times_completed);
     	if(!TextUtils.isEmpty(count) && c <= completed)
     	{
     		ret = true;
     	}
     	return ret;
     }
     

	@Override
	public void parse(JSONObject json)
	{
		super.parse(json);
		if(json != null)
		{
			cycle = JsonUtils.getString(json, "cycle");
			count = JsonUtils.getString(json, "count");
			remark = JsonUtils.getString(json, "remark");
			times_completed = JsonUtils.getString(json, "times_completed");
			integral_completed = JsonUtils.getString(json, "integral_completed");
			integral = JsonUtils.getString(json, "integral");
		}
	}
	
	@Override
    public String getKey()
    {
        return null;
    }


}
