/*
 * Holds one record of the user's points history, copying five string fields from a JSON object
 * after the base fields.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetMyHistoryListData extends GeneralBaseData
{

	private static final long serialVersionUID = 1L;
	public String remark;//一键收藏三次,       任务描述. 任务完成情况最近一个记录放到这里
    public String integral;//得几个积分,         快爆直接输出
    public String update_time;//5天前,        //任务成功输出
    public String cycle;//每日几次完成,              //第几个任务
    public String record_type ;//"list",     //详情页: list /积分任务: integral

	/**
	 * With null input only the base parse runs, and these five fields are left as they were.
	 */
	@Override
	public void parse(JSONObject json)
	{
		super.parse(json);
		if(json != null)
		{
			remark = JsonUtils.getString(json, "remark");
			integral = JsonUtils.getString(json, "integral");
			update_time = JsonUtils.getString(json, "update_time");
			cycle = JsonUtils.getString(json, "cycle");
			record_type = JsonUtils.getString(json, "record_type");
		}
	}
	
	@Override
    public String getKey()
    {
        return null;
    }

}
