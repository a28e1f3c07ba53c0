package cn.soltetro.protocol;

import java.io.Serializable;

/**
 * 订阅的对象：父节点 parent_id 与类型 record_type。
 */
public class RefreshData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String parent_id = "";
	public String record_type = "";
}
