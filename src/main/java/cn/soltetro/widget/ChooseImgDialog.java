/*
 * Bottom-anchored dialog with three text options: the first two report choice 0 or 1 to the
 * registered ChooseListener and then close, and the third only closes. show sets gravity,
 * animation and full screen width on the window before the base show. Touching outside also closes
 * it.
 */
package cn.soltetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class ChooseImgDialog extends Dialog implements View.OnClickListener {

	private ChooseListener listener;

	public ChooseImgDialog(Context context) {
		super(context, R.style._dialog_bg);
		initViews();
		this.setCanceledOnTouchOutside(true);
	}

	private void initViews() {
		this.setContentView(R.layout.dialog_choose_img);
		this.findViewById(R.id.textView1).setOnClickListener(this);
		this.findViewById(R.id.textView2).setOnClickListener(this);
		this.findViewById(R.id.textView3).setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Without a listener the first two options still dismiss, so the choice is dropped.
		switch (v.getId()) {
		case R.id.textView1:
			if(listener != null) {
				listener.onChoose(0);
			}
			dismiss();
			break;
		case R.id.textView2:
			if(listener != null) {
				listener.onChoose(1);
			}
			dismiss();
			break;
		case R.id.textView3:
			dismiss();
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		Window window = this.getWindow(); // 得到对话框 
		// Window settings are reapplied on every show before super.show, so each showing slides in
		// at the bottom-left edge.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT); 
		window.setWindowAnimations(R.style._dialog_animation);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置宽度 
		wl.width = CommUtils.getScreenWidth();
		window.setAttributes(wl);
		
		super.show();
	}
	
	public void setChooseListener(ChooseListener listener) {
		this.listener = listener;
	}

	/**
	 * where is 0 for the first option and 1 for the second; the third option never calls back.
	 */
	public interface ChooseListener {
		void onChoose(int where);
	}
}
