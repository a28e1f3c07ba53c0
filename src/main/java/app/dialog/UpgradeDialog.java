/*
 * Shows an upgrade prompt with a description, one action button and an optional close icon. The
 * caller changes the button label through setButtonText, and UpdateClickListener picks the update
 * or install callback from that label, so the label serves as the dialog's state. The close icon
 * appears only when a close callback is given.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;

public class UpgradeDialog extends Dialog {
	public interface CloseCallback {
		void onClicked(View view);
	}
	public interface UpdateCallback {
		void onClicked(View view);
	}
	public interface InstallCallback{
		void onClicked(View view);
	}
	
	private TextView contentText;
	/**
	 * Package-private so UpdateClickListener can read its label; it stays null until onCreate
	 * runs.
	 */
	Button upgradeButton;
	private View.OnClickListener upgradeListener = new UpdateClickListener(this);

	private View.OnClickListener closeListener = new CloseClickListener(this);

	final  UpdateCallback updateCallbackHolder;
	final  InstallCallback installCallback;
	final CloseCallback closeCallback;
	String message;
	
	public UpgradeDialog(Context context, String description, UpdateCallback callback, InstallCallback install, CloseCallback closeCb) {
		super(context, R.style._dialog_bg);
		this.setCanceledOnTouchOutside(false);
		this.message = description;
		updateCallbackHolder = callback;
		installCallback = install;
		closeCallback = closeCb;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_upgrade_apk);

		contentText = ((TextView) this.findViewById(R.id.content));
		ImageView close = (ImageView)findViewById(R.id.iv_close);
		// A null or empty description leaves the content view with the text the layout gives it.
		if (!TextUtils.isEmpty(message)) {
			contentText.setText(message);
		}

		upgradeButton = (Button)this.findViewById(R.id.btn_upgrade);
		upgradeButton.setOnClickListener(upgradeListener);

		// Without a close callback the icon is hidden and its listener cleared, so close taps
		// reach nothing.
		if(closeCallback != null){
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(closeListener);
		}else {
			close.setVisibility(View.GONE);
			close.setOnClickListener(null);
		}
	}

	/**
	 * Has no effect before onCreate has looked the button up, so a label set earlier is lost; call
	 * it once the dialog is shown.
	 */
	public void setButtonText(String btnText) {
		if (upgradeButton != null) {
			upgradeButton.setText(btnText);
		}
	}

	public void setButtonText(int btnResId) {
		if (upgradeButton != null) {
			upgradeButton.setText(btnResId);
		}
	}
}
