/*
 * Opens a dialog with the album's full title and introduction when the intro text view is clicked,
 * but only if the text is non-empty and visibly cut off.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.pelsarix.chinaradio.dialog.DetailDescriptionDialog;

class DescriptionClickListener2 implements View.OnClickListener {
    final AlbumDetailFragment fragment;

    DescriptionClickListener2(AlbumDetailFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View v) {
        CharSequence text = fragment.introText.getText();
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            // getLineCount() returns 0 before the view has a layout, so this guard keeps
            // getLayout() from being null and the line index from becoming -1.
            if (fragment.introText.getLineCount() >= 1) {
                // Only the last line can carry the ellipsis, so a non-zero count there means the
                // intro is shown truncated.
                int ellipsisCount = fragment.introText.getLayout().getEllipsisCount(fragment.introText.getLineCount() - 1);
                if (ellipsisCount != 0) {// 内容被截断
                    DetailDescriptionDialog dialog = new DetailDescriptionDialog(fragment.getActivity());
                    dialog.setTitleAndDescription(fragment.album.getTitle(), fragment.album.introduction);
                    dialog.show();
                }
            }
        }
    }
}
