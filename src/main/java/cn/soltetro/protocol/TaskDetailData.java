package cn.soltetro.protocol;

/**
 * 积分任务的详情。
 */
public class TaskDetailData extends BaseData {
	private static final long serialVersionUID = 1L;
}
