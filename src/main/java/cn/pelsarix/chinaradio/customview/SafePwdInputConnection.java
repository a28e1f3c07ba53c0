/*
 * Intercepts keyboard input so that typed text never reaches the wrapped editor. Committed text,
 * delete requests and digit key presses are turned into calls on an InputListener. Delete and the
 * ten digit keys are the only key events mapped. Every key event is reported as handled, so other
 * keys are dropped. InputConnection calls not overridden here pass through to the target that
 * SafePwdEditText sets.
 */
package cn.pelsarix.chinaradio.customview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.kobais.common.Tool;

public class SafePwdInputConnection extends InputConnectionWrapper {
    // Digit key codes (KEYCODE_0..KEYCODE_9) and the digit each one stands for
    private static final int[][] KEYCODE_MAP = {
            {7,0},
            {8,1},
            {9,2},
            {10,3},
            {11,4},
            {12,5},
            {13,6},
            {14,7},
            {15,8},
            {16,9}
    };

            /**
             * Receives input in place of the editor. While it is null, commitText drops text and
             * delete requests fall through to the target.
             */
            private InputListener listener;
    public interface InputListener {
        void onCommit(String commitText);
        void onDelete();
    }
    public SafePwdInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        Tool.getLogger().debug("enEdittest", "commitText.length()=" + text.length() + ":newCursorPosition=" + newCursorPosition);
        if(listener != null) {
            // Committed text is always reported as consumed and never forwarded to the target
            // editor, even when no listener is set.
            listener.onCommit(text.toString());
        }
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Any delete request, whatever its before and after lengths, becomes a single onDelete,
        // which removes one character. With no listener the request goes to the target editor
        // instead.
        if(listener != null) {
            listener.onDelete();
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        Tool.getLogger().debug("enEdittest", "event.getKeyCode()=" + event.getKeyCode());
        // Only key-down events act. Key-up events fall through to the final return, so one press
        // produces one commit, not two.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            String value = mapKeyCode(event.getKeyCode());

            // Delete is checked before the mapped value is used. KEYCODE_DEL has no row in the
            // table, so value is "" for it anyway.
            if(event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if(listener != null) {
                    listener.onDelete();
                    return true;
                }
            } else {
                if(!TextUtils.isEmpty(value)) {
                    if (listener != null) {
                        listener.onCommit(value);
                        return true;
                    }
                }

            }
        }
        Tool.getLogger().debug("enEdittest", "event.getKeyCode()1111111=" + event.getKeyCode());
        // Every event is reported as handled and none is passed to the target. This includes
        // unmapped keys and events that arrive while no listener is set.
        return true;
    }

    /**
     * Searches KEYCODE_MAP row by row. For example, keyCode 10 matches the row {10,3} and returns
     * "3". Any code not in the table returns "", which sendKeyEvent treats as nothing to commit.
     */
    private String mapKeyCode(int keyCode) {
        for (int i = 0; i < KEYCODE_MAP.length; i++) {
            if (keyCode == KEYCODE_MAP[i][0]) {
                String returnValue = "" + KEYCODE_MAP[i][1];
                return returnValue;
            }
        }
        return "";
    }
}
