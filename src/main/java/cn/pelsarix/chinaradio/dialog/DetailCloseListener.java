/*
 * Click handler for the close icon of a DetailDescriptionDialog; it cancels the dialog it was
 * created with.
 */
package cn.pelsarix.chinaradio.dialog;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {

    final DetailDescriptionDialog dialog;

    DetailCloseListener(DetailDescriptionDialog descriptionDialog) {
        this.dialog = descriptionDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }

}
