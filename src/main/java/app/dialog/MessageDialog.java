/*
 * A configurable dialog with a title, a message, up to three buttons and an optional checkbox. The
 * constructor only stores texts, callbacks and flags; onCreate inflates the layout and uses those
 * stored values to decide which views to fill, show or hide. Each button gets a listener that
 * holds this dialog and later reads the matching package-private callback field. A button whose
 * text is null or empty gets no click listener, and the second and third buttons are also hidden
 * together with their divider lines.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;

public class MessageDialog extends Dialog {

	public interface ClickCallback{
		void onClicked(View v);
	}
	
	public interface CheckCallback{
		void onChecked(Boolean isChecked);
	}
	
	private View.OnClickListener button1Listener = new ButtonOneClickListener(this); 
	ClickCallback button1Callback;
	Button button1;
	private View.OnClickListener button2Listener = new ButtonTwoClickListener(this); 
	ClickCallback button2Callback;
	Button button2;
	private View.OnClickListener button3Listener = new ButtonThreeClickListener(this); 
	ClickCallback button3Callback;
	Button button3;

	View line1;
	View line2;
	/**
	 * Must be non-null: onCreate unboxes it in an if, so null throws when the dialog is first
	 * created.
	 */
	Boolean largeText;
	
	CheckCallback checkCallback;
	CheckBox checkBox;
	/**
	 * Null hides the checkbox; true or false shows it with that initial state and forwards later
	 * changes to checkCallback.
	 */
	Boolean checkedState;
	
	String title;
	TextView titleView;
	
	String message;
	TextView messageView;
	
	String button1Text;
	String button2Text;
	String button3Text;
	
	public MessageDialog(Context context, String titleText, String infoText, String btn1Text,String btn2Text, String btn3Text,Boolean checked, ClickCallback c1, ClickCallback c2, ClickCallback c3, CheckCallback chk, Boolean large) {
		super(context, R.style._dialog_bg);
		title = titleText;
		message = infoText;
		button1Text = btn1Text;
		button2Text = btn2Text;
		button3Text = btn3Text;

		this.button1Callback = c1;
		this.button2Callback = c2;
		this.button3Callback = c3;
		
		this.checkCallback = chk;
		this.checkedState = checked;
		this.largeText = large;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_show);

		this.titleView = (TextView) findViewById(R.id.dialog_show_tittle);
		this.messageView = (TextView) findViewById(R.id.dialog_show_text);
		
		button1 = (Button) findViewById(R.id.dialog_show_button1);
		button2 = (Button) findViewById(R.id.dialog_show_button2);
		button3 = (Button) findViewById(R.id.dialog_show_button3);
		line1 = (View) findViewById(R.id.dialog_show_line1);
		line2 = (View) findViewById(R.id.dialog_show_line2);
		checkBox = (CheckBox) findViewById(R.id.dialog_show_check);
		
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		// The first button is never hidden; with no text it keeps whatever the layout gives it and
		// has no listener, so tapping it does not dismiss.
		if (!TextUtils.isEmpty(button1Text)) {
			button1.setText(button1Text);
			button1.setOnClickListener(button1Listener);
		}
		if (!TextUtils.isEmpty(button2Text)) {
			button2.setText(button2Text);
			button2.setOnClickListener(button2Listener);
		}else{
			// The divider next to a hidden button goes with it: line1 pairs with button2 and line2
			// with button3.
			button2.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(button3Text)) {
			button3.setText(button3Text);
			button3.setOnClickListener(button3Listener);
		} else {
			button3.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		if(checkedState == null){
			checkBox.setVisibility(View.GONE);
		}else{
			// The state is set before the listener is attached, so the initial value is not
			// reported to checkCallback.
			checkBox.setChecked(checkedState);
			checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this));
		}
		if(largeText){
			// The 15 sp size applies only when largeText is true; otherwise the layout's own text
			// size stays.
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
	}
}
