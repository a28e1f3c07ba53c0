package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

class SelectLanguageHandler extends Handler {

    final SelectLanguageActivity activity;

    /**
     * No looper is passed, so the handler binds to the looper of the thread that creates it.
     */
    SelectLanguageHandler(SelectLanguageActivity sla) {
        this.activity = sla;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10010:
            // The splash already fetched the list, so the same reply comes as "not changed".
            case 10012: {
                // While adapter is null nothing is shown, and the data stays in
                // languagePage.datas.
                if (this.activity.adapter != null) {
                    this.activity.adapter.setData(this.activity.languagePage.datas);
                }
            }
            break;
        }
    }
}
