/*
 * Shows news detail content once the protocol reports codes 10050 or 10052, passing
 * detailProtocol.datas to showNews; other codes are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler5 extends Handler {

    final NewsDetailFragment owner;

    RefreshHandler5(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10050:
            case 10052:
            {
                owner.showNews(owner.detailProtocol.datas);
            }
            break;
        }
    }
}
