/*
 * Relative layout that inflates a play-button image with a comment-count area and an outer button
 * layout. It exposes setters for the image, the background and the dp size.
 */
package cn.zalvaza.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

/**
 * 带播放按钮的图片组件
 */
public class MyImageBtn extends RelativeLayout {
	private ImageView playBtn = null;
	private RelativeLayout btnLayout;
	public TextView commentCountBtn;
	public LinearLayout commentLayout;
	public static final float[] colorMatrix = { 1f, 0f, 0f, 0f, 0, 0f, .47f, 0f,
			0f, 0, 0f, 0f, 0f, 0f, 0, 1f, 0f, 0f, 0f, 0 };




	/**
	 * Only the two-argument constructor inflates the layout and finds the child views, and the
	 * setters and hideComment rely on those views.
	 */
	public MyImageBtn(Context context) {
		super(context);
	}

	public void setImageResource(Context context, int resId) {
		CommUtils.setImageResource(context, playBtn, resId);
	}

	public void setBackGround(int color) {
		// -1 clears the background. Since -1 is also the int form of opaque white, that colour
		// cannot be set through this method.
		if (color == -1)
			btnLayout.setBackgroundDrawable(null);
		else {
			CommUtils.setViewBackground(btnLayout, color);
		}
	}

	public void setTextCount(String text) {

	}

	public MyImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.my_image_view, this);
		playBtn = (ImageView) findViewById(R.id.play_btn_real);
		commentCountBtn = (TextView) findViewById(R.id.comment_count_btn);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout_btn);
		btnLayout = (RelativeLayout) findViewById(R.id.btn_layout);
	}

	/**
	 * w and h are in dp and converted to pixels. The new params replace any layout rules the image
	 * had in the inflated layout.
	 */
	public void setSize(Context context, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				CommUtils.dip2px(context, w), CommUtils.dip2px(context, h));
		playBtn.setLayoutParams(params);
	}
	
	public void hideComment(){
		commentLayout.setVisibility(View.GONE);
	}
}
