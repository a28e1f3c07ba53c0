/*
 * Handler tied to a DownloadTabsFragment; its switch has no cases, so every message it receives is
 * ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final DownloadTabsFragment owner;

    MessageHandler(DownloadTabsFragment downloadTabsFragment) {
        this.owner = downloadTabsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
