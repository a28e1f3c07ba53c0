/*
 * A dialog with cancel and confirm buttons and a tip text, which a touch outside the window does
 * not close. The constructor stores the two callbacks. onCreate inflates the layout, wires each
 * button to a listener that reads those callbacks back from this dialog, and fills the tip view
 * with a fixed list of lines. A button closes the dialog only if its callback is non-null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.pelsarix.chinaradio.R;
import cn.zalvaza.custom.VerticalMarqueeTextView;

public class InviteDialog extends Dialog {

	private VerticalMarqueeTextView tipText;
	private Button cancelButton;
	private Button ensureButton;
	private VerticalMarqueeTextView scrollText;
	/**
	 * These are built during field initialization with this dialog, but they read the callbacks
	 * only when clicked, which is after the constructor has assigned them.
	 */
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	private View.OnClickListener ensureListener = new EnsureClickListener(this);
	public interface CancelCallback{
		void onClicked(View view);
	}
	public interface EnsureCallback{
		void onClicked(View view);
	}
	/**
	 * Package-private so the click listeners can read them; either may be null, which turns its
	 * button into a no-op.
	 */
	final CancelCallback cancelCallback;
	final EnsureCallback ensureCallback;

	public InviteDialog(Context context, CancelCallback cb, EnsureCallback ce) {
		super(context, R.style._dialog_bg);
		// Only touches outside the window are stopped from closing the dialog; this call leaves
		// the back key alone.
		this.setCanceledOnTouchOutside(false);
		cancelCallback = cb;
		ensureCallback = ce;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		this.setContentView(R.layout.dialog_invite_prize);

		cancelButton = ((Button) this.findViewById(R.id.btn_cancel));
		cancelButton.setOnClickListener(cancelListener);

		ensureButton = (Button) this.findViewById(R.id.btn_ensure);
		ensureButton.setOnClickListener(ensureListener);

		tipText = (VerticalMarqueeTextView) this.findViewById(R.id.tv_tip);

		// Joins fixed lines with newlines into one string for the tip view; several of the lines
		// appear more than once.
		StringBuilder builder = new StringBuilder();
		builder.append("尾号3185的用户邀请了5位好友，获得15.6元奖励");
		builder.append("\n");
		builder.append("尾号7016的用户邀请了3位好友，获得9.9元奖励");
		builder.append("\n");
		builder.append("尾号3185的用户邀请了5位好友，获得15.6元奖励");
		builder.append("\n");
		builder.append("尾号4297的用户邀请了1位好友，获得1.8元奖励");
		builder.append("\n");
		builder.append("尾号3986的用户邀请了1位好友，获得2.6元奖励");
		builder.append("\n");
		builder.append("尾号2883的用户邀请了2位好友，获得7.8元奖励");
		builder.append("\n");
		builder.append("尾号7016的用户邀请了3位好友，获得9.9元奖励");
		builder.append("\n");
		builder.append("尾号3185的用户邀请了5位好友，获得15.6元奖励");
		builder.append("\n");
		builder.append("尾号4297的用户邀请了1位好友，获得1.8元奖励");
		builder.append("\n");
		builder.append("尾号3986的用户邀请了1位好友，获得2.6元奖励");
		builder.append("\n");
		builder.append("尾号2883的用户邀请了2位好友，获得7.8元奖励");

		tipText.setText(builder.toString());
	}
}
