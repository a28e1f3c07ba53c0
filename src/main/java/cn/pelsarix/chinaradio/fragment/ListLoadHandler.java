/*
 * Handler that, for a message with what 201, replaces FileDownloadFragment's files with the List
 * in message.obj and redraws the list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListLoadHandler extends Handler {
        ListLoadHandler(FileDownloadFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 201) {
                List list = (List) message.obj;
                // Only a null list is skipped, since size is never negative; an empty list clears
                // the shown files.
                if (list != null && list.size() >= 0) {
                    owner.files.clear();
                    owner.files.addAll(list);
                    owner.refreshList();
                }

            }
        }
        final FileDownloadFragment owner;
    }
