package cn.soltetro.protocol;

import java.io.Serializable;

/**
 * 专题、排行的标题与头图。
 */
public class SpecialTitle implements Serializable {
	private static final long serialVersionUID = 1L;
	public String text = "";
	public String banner_pic = "";
}
