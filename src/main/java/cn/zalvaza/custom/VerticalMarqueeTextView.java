package cn.zalvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Shows its text one line at a time; every few seconds the next line moves up into place.
 */
public class VerticalMarqueeTextView extends TextView {
	private static final long LINE_INTERVAL = 3000;
	private String[] lines = new String[0];
	private int index;
	private final Runnable nextLine = new Runnable() {
		@Override
		public void run() {
			index = (index + 1) % lines.length;
			showLine();
			postDelayed(this, LINE_INTERVAL);
		}
	};

	public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(1);
	}

	public void setText(String text) {
		removeCallbacks(nextLine);
		lines = text == null ? new String[0] : text.split("\n");
		index = 0;
		super.setText(lines.length > 0 ? lines[0] : "");
		if (lines.length > 1) {
			postDelayed(nextLine, LINE_INTERVAL);
		}
	}

	private void showLine() {
		super.setText(lines[index]);
		TranslateAnimation moveUp = new TranslateAnimation(0, 0, getHeight(), 0);
		moveUp.setDuration(300);
		startAnimation(moveUp);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(nextLine);
		if (lines.length > 1) {
			postDelayed(nextLine, LINE_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextLine);
		super.onDetachedFromWindow();
	}
}
