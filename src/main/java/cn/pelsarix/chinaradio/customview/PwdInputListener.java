/*
 * Bridges the input connection to a SafePwdEditText. Each committed string is appended to the edit
 * text's hidden buffer, and each delete removes its last character. After either change the mask
 * is redrawn and the caller's listener, if set, is told.
 */
package cn.pelsarix.chinaradio.customview;

class PwdInputListener implements SafePwdInputConnection.InputListener {
    final SafePwdEditText editText;
    PwdInputListener(SafePwdEditText editText) {
        this.editText = editText;
    }
    @Override
    public void onCommit(String text) {
        editText.pwdBuffer.append(text);
        editText.updateMaskDisplay();
        if (null != editText.inputListener) {
            editText.inputListener.onCommit(text);
        }
    }

    @Override
    public void onDelete() {
        // Deleting from an empty buffer changes nothing, but the mask is still refreshed and the
        // listener is still notified.
        if (editText.pwdBuffer.length() > 0) {
            editText.pwdBuffer.delete(editText.pwdBuffer.length() - 1, editText.pwdBuffer.length());
        }
        editText.updateMaskDisplay();
        if (null != editText.inputListener) {
            editText.inputListener.onDelete();
        }
    }
}
