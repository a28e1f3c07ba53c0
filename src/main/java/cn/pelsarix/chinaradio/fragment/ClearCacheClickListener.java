/*
 * Click listener that shows a loading dialog with the clearing text, then starts the fragment's
 * asynchronous cache clear.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.R;

class ClearCacheClickListener implements View.OnClickListener{
    final SettingFragment owner;

    ClearCacheClickListener(SettingFragment ea) {
        owner = ea;
    }

    @Override
    public void onClick(View v) {
        // DialogHandler dismisses this dialog when it receives message 10010.
        owner.getMsgDialog2().showLoadingRes(R.string.clearing, true);
        owner.clearCacheAsync();
    }
}
