/*
 * Shows a short success toast in the submit fragment's activity when message 1456 arrives with
 * arg1 of 0 or more; other messages go only to the base handler.
 */
package cn.zalvaza.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SubmitResultHandler extends Handler {

	final SubmitFragment fragment;

	SubmitResultHandler(SubmitFragment da) {
		this.fragment = da;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1456:
			if(msg.arg1>=0){
				Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
