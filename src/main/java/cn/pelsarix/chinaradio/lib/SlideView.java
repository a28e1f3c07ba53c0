/*
 * Draws a row of slide indicators over a RelativeLayout. init must run first, since it creates the
 * row container and stores the two image values. setTagImage then builds one indicator per page
 * and selectDot marks one of them.
 */
package cn.pelsarix.chinaradio.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.soltetro.utils.CommUtils;

public class SlideView extends RelativeLayout {
	private int selectedColor;
	private int normalColor;
	private Context context;
	private LinearLayout container;
	private ImageView[] dots;
	private int defaultDotCount = 8;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void init(int selectedColor, int normalColor) {
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
		container = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);
		addView(container);
		container.setGravity(Gravity.CENTER_VERTICAL);

		// Pixel size of 1 dp; each spacing and size below is a multiple of it.
		int dip = CommUtils.dip2px(getContext(), 1.0f);
		container.setPadding(dip*7, 0, dip*7, 0);
	}

	public void setTagImage(int count) {

		container.removeAllViews();
		int dip = CommUtils.dip2px(getContext(), 1.0f);

		// Each indicator is a 33 dp by 1 dp bar, and all of them share one params object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip*33,dip*1);
		dots = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			dots[i] = dot;
			dot.setLayoutParams(params);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(dot);

			dot.setPadding(dip*3, 0, dip*3, 0);
		}
		// Keeps the row drawn above any page views added to this layout.
		container.bringToFront();
		selectDot(0);
	}

	public SlideView(Context context) {
		super(context);
		this.context = context;
	}

	public void selectDot(int i) {
		// dots have not been created yet
		if (dots == null) {
			return ;
		}
		int len = dots.length;
		for (int n = 0 ; n < dots.length ; n++) {
			// The remainder lets a raw endless-pager position be passed: with 4 bars, position 10
			// selects bar 2. With zero bars the loop never runs, so no division by zero occurs.
			if(n == i%len)
				CommUtils.setImageResource(dots[n], selectedColor);
			else
				CommUtils.setImageResource(dots[n], normalColor);
		}
	}
}
