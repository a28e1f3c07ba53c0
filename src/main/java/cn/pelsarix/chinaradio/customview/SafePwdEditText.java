/*
 * An edit text that keeps typed password characters in its own buffer rather than in its text. It
 * shows one asterisk per character in a separate mask TextView. Its input connection wrapper
 * forwards keyboard input to PwdInputListener, which edits pwdBuffer and calls updateMaskDisplay.
 * The view's own hint and cursor show only while the buffer is empty. setInputListener must be
 * called for input to reach the buffer, because only it attaches a listener to the connection;
 * without one the connection swallows committed text.
 */
package cn.pelsarix.chinaradio.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.kobais.common.Tool;

public class SafePwdEditText extends AppCompatEditText {
	/**
	 * The caller's listener, told of each commit and delete after the buffer has changed. It is
	 * package-visible so PwdInputListener can reach it.
	 */
	SafePwdInputConnection.InputListener inputListener;
    StringBuilder pwdBuffer = new StringBuilder();
    private String originalHint;
	private TextView maskView;
	private SafePwdInputConnection inputConnection;
    public SafePwdEditText(Context context) {
        super(context);
		initialize();
	}
		
	public SafePwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public SafePwdEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
    

	
	public SafePwdEditText setInputListener(SafePwdInputConnection.InputListener listener) {
		inputListener = listener;
		// Each call installs a fresh PwdInputListener; the caller's listener never goes to the
		// connection directly. This guarantees the buffer is updated before the caller hears of
		// the change. Passing null still turns buffering on.
		inputConnection.setListener(new PwdInputListener(this));
		return this;
	}


	public SafePwdEditText setMaskView(TextView maskView) {
		this.maskView = maskView;
		return this;
	}

	/**
	 * Returns a new String built from the buffer, so later typing does not change it.
	 */
	public String getPwd() {
		return pwdBuffer.toString();
	}

	/**
	 * Replaces the buffer contents, and a null or empty pwd clears it. The mask view and hint are
	 * left as they are until the next input calls updateMaskDisplay.
	 */
	public void setPwd(String pwd) {
		pwdBuffer.delete(0, pwdBuffer.length());

		if(!TextUtils.isEmpty(pwd)) {
			pwdBuffer.append(pwd);
			int length = pwdBuffer.length();
			StringBuilder hintString = new StringBuilder();
			for(int i = 0; i < length; i++) {
				hintString.append("*");
			}
		}
	}
	

	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The system-created connection becomes the wrapper's target, so calls the wrapper does
		// not override still reach the normal editor. The same wrapper object is returned each
		// time the keyboard asks for a connection.
		inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
		return inputConnection;
	}
	
	private void initialize() {
		 // The target stays null until onCreateInputConnection supplies it. Passing mutable as
		 // true lets setTarget replace the target on every later request.
		 inputConnection = new SafePwdInputConnection(null, true);
		if (getHint() != null) {
			// The hint from XML or the constructor is saved so it can be restored when the buffer
			// empties again.
			originalHint = getHint().toString();
		}
	}
	
	final void updateMaskDisplay() {
		// With an empty buffer the original hint and the cursor are shown. Otherwise both are
		// hidden, so only the mask's asterisks appear. For example, a buffer of "123" gives a mask
		// of "***".
		if(pwdBuffer == null || pwdBuffer.length() == 0) {
			setHint(originalHint);
			setCursorVisible(true);
		} else {
			setCursorVisible(false);
			setHint("");
		}

		int length = pwdBuffer.length();
		StringBuilder hintString = new StringBuilder();
        for(int i = 0; i < length; i++) {
        	hintString.append("*");
        }

        // Without a mask view the characters are still kept in the buffer, but nothing on screen
        // shows them.
        if(maskView != null) {
        	maskView.setText(hintString.toString());
        }
		// Only the buffer length is logged, never its content.
		Tool.getLogger().debug("enEdittest", "interTextStr.length()=" + pwdBuffer.length());
	}
}
