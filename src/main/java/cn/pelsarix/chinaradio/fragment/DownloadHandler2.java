package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

class DownloadHandler2 extends Handler {
    final AlbumDownloadFragment fragment;

    DownloadHandler2(AlbumDownloadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs after super, so any callback or handleMessage has already run. Codes 200 and 202
     * deliver data and 201 ends a load without data; all three clear loading. Code 0 means the
     * download was added, and the selection count and size reset to zero. Codes 2, 3 and 5 only
     * show a toast. Code 1001 (a download completed) redraws the rows.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 200:
            case 202:
                fragment.onDataLoaded();
                fragment.loading = false;
                break;
            case 201:
                fragment.loading = false;
                break;
            case 0:
                CommUtils.showToast(fragment.getActivity(), R.string.add_download_ok);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateDownloadButton();
                fragment.selectedSize = 0.0;
                fragment.selectedCount = 0;
                fragment.updateSelectedCount();
                fragment.updateSelectedSize();
                break;
            case 2:
                CommUtils.showToast(fragment.getActivity(), R.string.has_download);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 3:
                CommUtils.showToast(fragment.getActivity(), R.string.please_insert_sd_card);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 5:
                CommUtils.showToast(fragment.getActivity(), R.string.storage_space_warn);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 1001:
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
