/*
 * ViewPager that decides, per gesture, whether its parent may intercept touches. On down, it
 * blocks the parent. On the first qualifying move, it hands the gesture back: either a rightward
 * drag of more than 5 px on page 0, or any move while paging is enabled. Up and cancel always
 * release the parent. Every event still reaches the normal ViewPager dispatch.
 */
package cn.zalvaza.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kobais.common.Tool;

public class BackReplayViewpager extends ViewPager {
	private float touchStartX;
	private float touchStartY;
	/**
	 * 1 means the current gesture is still blocking the parent; 0 means it has already been handed
	 * back, so later moves skip the checks.
	 */
	private int interceptState = 1;
	// 是否可以进行滑动
	private boolean pagingEnabled = false;

	public BackReplayViewpager(Context context) {
		super(context);
	}

	public BackReplayViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float tempX = ev.getX();
		float tempY = ev.getY();
		switch (ev.getAction()) {
		// Each new gesture starts blocked and records its start point for the move checks.
		case MotionEvent.ACTION_DOWN:
			// 保证子View能够接收到Action_move事件
			getParent().requestDisallowInterceptTouchEvent(true);
			interceptState = 1;
			touchStartX = tempX;
			touchStartY = tempY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (interceptState == 1) {
				// Only the x offset is tested, so a drag of 6 px right on the first page releases
				// the parent even with a large y change.
				if ((tempX - touchStartX > 5) && getCurrentItem() == 0) {
					interceptState = 0;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				// This flag does not stop the pager's own swiping; it only makes any move release
				// the parent.
				if (pagingEnabled) {
					interceptState = 0;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return super.dispatchTouchEvent(ev);

	}

	/**
	 * 暂停
	 */
	public void onPause() {
		Tool.logger().log("CustomViewpager.onPause");
	};

	/**
	 * 开始
	 */
	public void onResume() {
		Tool.logger().log("CustomViewpager.onResume");
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean inter = super.onInterceptTouchEvent(ev);
		return inter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean onTouch = super.onTouchEvent(ev);
		return onTouch;
	}

	@Override
	public void setAdapter(PagerAdapter arg0) {
		// A count above 1 only logs through onResume before the adapter is set.
		if (arg0.getCount() > 1) {
			onResume();
		}
		super.setAdapter(arg0);
	}

	public void setPagingEnabled(boolean enble) {
		this.pagingEnabled = enble;
	}
}
