/*
 * Handles messages for a CommentListFragment: 310 requests comments with requestComments(true),
 * 231 sets needLoad, and 230 merges commentPage.mData into the comment list and then sets
 * needLoad. Any other code is only passed to the base handler.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler {

    final CommentListFragment fragment;

    FragmentMessageHandler(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 310:
                fragment.requestComments(true);
                break;
            case 231:
                fragment.needLoad = true;
                break;
            case 230:
                // Only a non-empty page changes the list; a first-page result replaces the old
                // comments instead of adding to them.
                if (fragment.commentPage != null && fragment.commentPage.mData != null && fragment.commentPage.mData.size() > 0) {
                    if (fragment.isFirstPageRequest()) {
                        fragment.comments.clear();
                    }
                    fragment.comments.addAll(fragment.commentPage.mData);
                    fragment.refreshList();
                }
                fragment.needLoad = true;
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
