/*
 * Handler that, once normal dispatch has run, asks the owning AlbumTypeSbFragment to refresh when
 * a message with what 250 or 252 arrives.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class DelayedHandler extends Handler { 
        DelayedHandler(AlbumTypeSbFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            // Skips the refresh once the fragment is no longer attached to an activity, so refresh
            // never touches a detached fragment.
            if (owner.getActivity() == null) return;
            switch (message.what) {
                case 250:
                case 252:
                    owner.refresh();
                    break;
            }
        }
        final AlbumTypeSbFragment owner;
    };
