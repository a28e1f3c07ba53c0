/*
 * Row click listener that appends "@" and the clicked comment's nickname to the text already in
 * the comment box. A null nickname appends "@null".
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.CommentData;

class MentionClickListener implements View.OnClickListener {
    final CommentListFragment.CommentAdapter adapter;
    final CommentData comment;

    MentionClickListener(CommentListFragment.CommentAdapter a, CommentData c) {
        adapter = a;
        comment = c;
    }

    @Override
    public void onClick(View v) {
        String commentText = adapter.fragment.sendEdit.getText().toString();
        String text = commentText == null ? "" : commentText;
        text += "@" + comment.nickname;
        adapter.fragment.sendEdit.setText(text);
    }
}
