/*
 * Receives the loaded bitmap for a LiveCommentItem picture and sets it into that item's
 * contentImage, widening it to the row width when needed. The start, failure and cancel callbacks
 * do nothing.
 */
package cn.pelsarix.chinaradio.layout;

import android.graphics.Bitmap;
import android.view.View;

import cn.soltetro.utils.CommUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageListener implements ImageLoadingListener {

	final LiveCommentItem item;

	CoverImageListener(LiveCommentItem item) {
		this.item = item;
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Images narrower than the available width are scaled up, keeping the aspect ratio
		int availWidth = CommUtils.getScreenWidth() - CommUtils.dip2px(item.context, 28.0F);
		// Example: if getScreenWidth returns 1080 and dip2px returns 84, availWidth is 996. A
		// 500x300 bitmap then gets height 300*996/500 = 597 by integer division, minus 1, giving
		// 996x596. Bitmaps at least 996 wide are set unscaled.
		if (width < availWidth) {
			Bitmap bm = Bitmap.createScaledBitmap(bitmap, availWidth, height * availWidth / width - 1, true);
			item.contentImage.setImageBitmap(bm);

		} else {
			item.contentImage.setImageBitmap(bitmap);
		}

	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

}
