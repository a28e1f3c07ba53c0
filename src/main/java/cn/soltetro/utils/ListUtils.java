package cn.soltetro.utils;

import java.util.List;

public class ListUtils {

    /**
     * Returns false for a null list as well as an empty one.
     */
    public static <T> boolean isNotEmpty(List<T> list) {
		return list != null && list.size() > 0;
	}
}
