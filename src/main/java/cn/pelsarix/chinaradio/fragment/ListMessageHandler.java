/*
 * Forwards messages to RadioListFragment.refreshFragments: code 1000 only when arg1 is 1, codes
 * 1200 and 1201 always, and other codes not at all.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class ListMessageHandler extends Handler {
    final RadioListFragment owner;
    ListMessageHandler(RadioListFragment f) {
        super();
        owner = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                if (msg.arg1 == 1) {
                    owner.refreshFragments();
                }
                break;
            }
            case 1200:
            case 1201:
                owner.refreshFragments();
                break;
        }
        super.handleMessage(msg);
    }
}
