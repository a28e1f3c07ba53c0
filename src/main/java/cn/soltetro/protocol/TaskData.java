package cn.soltetro.protocol;

/**
 * 积分任务。
 */
public class TaskData extends BaseData {
	private static final long serialVersionUID = 1L;
}
