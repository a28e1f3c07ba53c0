package cn.soltetro.protocol;

import java.io.Serializable;

/**
 * 活动页：在哪个界面（activityName）显示多少毫秒（showTime）。
 */
public class ActivityItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String activityName = "";
	public int showTime = 0;
}
