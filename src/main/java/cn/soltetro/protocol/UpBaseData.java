package cn.soltetro.protocol;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * 上传参数的基类：公有字段即参数，名称为字段名。
 */
public class UpBaseData implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 非空的字段依次写成 "&名=值"，值按 UTF-8 做 URL 编码。 */
	public String getUploadString() {
		StringBuilder sb = new StringBuilder();
		for (Field field : getClass().getFields()) {
			try {
				Object value = field.get(this);
				if (value != null && !Modifier.isStatic(field.getModifiers())) {
					sb.append('&').append(field.getName()).append('=').append(URLEncoder.encode(value.toString(), "utf-8"));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
