/*
 * Estimates whether the system notification background is dark or light by inflating the default
 * notification layout and reading its text colour. getNotificationTextColor builds an empty
 * NotificationCompat notification and inflates its content layout. It takes the colour of the
 * standard title view, or else runs a breadth-first scan of the text views. isDarkBackground and
 * isLightBackground compare that colour with black or white by RGB distance.
 */
package cn.pelsarix.chinaradio.media;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;

public class NotificationColorHelper {
	
	private static NotificationColorHelper instance;
	
	public static NotificationColorHelper getInstance(){
		if(instance == null)
			instance = new NotificationColorHelper();
		return instance;
	}
	
	/**
	 * @see #isLightBackground(Context)
	 * @param context
	 * @return 深色背景返回true
	 */
	public static boolean isDarkBackground(Context context) {
		// Text far from black suggests a dark background; white text is about 441 from black,
		// above the 180 limit, so this returns true.
		Integer darkFontColor = getNotificationTextColor(context);
		return !isSimilarColor(Color.BLACK,darkFontColor);
	}

	/**
	 * @see #isDarkBackground(Context)
	 * @param context
	 * @return 浅色背景则返回true
	 */
	public static boolean isLightBackground(Context context) {
		Integer lightFontColor = getNotificationTextColor(context);
		return !isSimilarColor(Color.WHITE,lightFontColor);
	}

	public static int getNotificationTextColor(Context context) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		RemoteViews views = builder.build().contentView;
		if (views == null) {
			// Returns 0 when there is no content view; isSimilarColor reads 0 as opaque black,
			// which makes isDarkBackground false and isLightBackground true.
			return 0;
		}
		int layoutId = views.getLayoutId();
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
		if (contentView.findViewById(android.R.id.title) != null) {
			return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
		}

		int systemTextColor = findTextColor(contentView);
		return systemTextColor;
	}

	/**
	 * @return 是否相似的颜色，这里以RGB颜色空间模拟计算
	 */
	private static boolean isSimilarColor(int color1, int color2) {
		// Alpha is forced to opaque so only the RGB channels count.
		color1 = color1 | 0xff000000;
		color2 = color2 | 0xff000000;
		int d1 = Color.red(color1) - Color.red(color2);
		int d2 = Color.green(color1) - Color.green(color2);
		int d3 = Color.blue(color1) - Color.blue(color2);

		double d = Math.sqrt(d1 * d1 + d2 * d2 + d3 * d3);
		// Euclidean distance in RGB, whose maximum is about 441 (black to white); colours closer
		// than 180 count as similar.
		return d < 180.0d;
	}

	private static int findTextColor(ViewGroup viewGroup) {
		int systemTextColor = 0;
		LinkedList<ViewGroup> linkedList = new LinkedList<>();
		linkedList.add(viewGroup);
		while (linkedList.size() > 0) {
			// Breadth-first walk: child ViewGroups are appended for later, and TextViews are read
			// on the spot.
			ViewGroup group = linkedList.getFirst();
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof ViewGroup) {
					linkedList.add((ViewGroup) group.getChildAt(i));
				} else if (group.getChildAt(i) instanceof TextView) {
					// Opaque white text is skipped, and each later non-white TextView overwrites
					// the result, so the last one in walk order wins; the result is 0 if none is
					// found.
					if (((TextView) group.getChildAt(i)).getCurrentTextColor() != 0xffffffff) {
						systemTextColor = ((TextView) group.getChildAt(i)).getCurrentTextColor();
					}
				}
			}
			linkedList.remove(group);
		}
		return systemTextColor;
	}
}
