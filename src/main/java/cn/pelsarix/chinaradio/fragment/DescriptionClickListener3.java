/*
 * Click handler for the introduction text in DjDetailFragment that opens a dialog with the full
 * name and introduction, but only when the text is shown cut short.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import cn.soltetro.protocol.BaseData;
import cn.pelsarix.chinaradio.dialog.DetailDescriptionDialog;

class DescriptionClickListener3 implements View.OnClickListener {
    final DjDetailFragment holder;

    DescriptionClickListener3(DjDetailFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CharSequence text = holder.introductionView.getText();
        // Empty text has nothing more to show, so the click is ignored.
        if (text == null || TextUtils.isEmpty(text.toString())) {
            return;
        }
        if (holder.introductionView.getLineCount() >= 1) {
            int lastRow = holder.introductionView.getLineCount() - 1;
            Layout layout = holder.introductionView.getLayout();
            // A non-zero ellipsis count on the last visible line means the text is truncated; if
            // it all fits, no dialog opens.
            int ellipsisCount = layout.getEllipsisCount(lastRow);
            if (ellipsisCount != 0) {
                DetailDescriptionDialog dialog = new DetailDescriptionDialog(holder.getActivity());
                dialog.setTitleAndDescription(((BaseData) holder.djData).name, holder.djData.introduction);
                dialog.show();
            }
        }
    }
}
