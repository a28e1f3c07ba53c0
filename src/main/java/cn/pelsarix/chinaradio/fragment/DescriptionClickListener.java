/*
 * Opens a dialog with the radio's full title and introduction when the user taps the description
 * view, but only when that text is cut off on screen.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.pelsarix.chinaradio.dialog.DetailDescriptionDialog;

class DescriptionClickListener implements View.OnClickListener {

    final RadioDetailFragment owner;

    DescriptionClickListener(RadioDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CharSequence desText = owner.albumDesView.getText();
        // A missing or blank description opens nothing.
        if (desText == null || TextUtils.isEmpty(desText.toString())) {
            return;
        }
        // getEllipsisCount on the last laid-out line is non-zero only when the text was truncated
        // with an ellipsis, so descriptions that fit show no dialog.
        if (owner.albumDesView.getLineCount() >= 1 && owner.albumDesView.getLayout().getEllipsisCount(owner.albumDesView.getLineCount() - 1) != 0) {
            DetailDescriptionDialog detailDescriptionDialog = new DetailDescriptionDialog(owner.getActivity());
            // The dialog shows radioData.introduction, not the text the view currently shows.
            detailDescriptionDialog.setTitleAndDescription(owner.radioData.getTitle(), owner.radioData.introduction);
            detailDescriptionDialog.show();
        }
    }

}
