/*
 * Shows one chapter's comments in a sticky-header list, loads them page by page, and posts new
 * comments. The chapter id comes from the fragment arguments. initViews binds the views, builds
 * the adapter through refreshList and requests the first page. Requests go through commentPage and
 * upCommentPage, which both report to the shared handler, and paging uses the last loaded
 * comment's id as the cursor.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.CommentData;
import cn.soltetro.protocol.CommentPage;
import cn.soltetro.protocol.UpCommentPage;
import cn.soltetro.protocol.UploadCommentData;
import cn.soltetro.stickylist.CustomStickyListHeadersListView;
import cn.soltetro.stickylist.StickyListAdapter;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.UserManager;
import cn.soltetro.widget.OvalImageView;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends LayoutFragment {
    /**
     * Argument key under which the caller passes the id of the chapter whose comments are listed.
     */
    public static String ARG_COMMENT_ID = "commend_id";
    /**
     * Shared result target for both commentPage and upCommentPage.
     */
    public Handler handler = new FragmentMessageHandler(this);

    // 页面
    private TextView sendView;
    EditText sendEdit;
    private ImageView closeButton;

    // 数据
    List<CommentData> comments = new ArrayList<CommentData>();
    private String commentId;
    CommentAdapter adapter;
    private CustomStickyListHeadersListView listView;

    CommentPage commentPage;
    private UpCommentPage upCommentPage;
    /**
     * Gate for requestComments: true lets one request through, after which it stays false until
     * something sets it again.
     */
    boolean needLoad;

    @Override
    public void initViews() {
        // Set before requestComments below so that the first page request is allowed.
        needLoad = true;
        Bundle args = getArguments();
        if (args != null) {
            commentId = args.getString(ARG_COMMENT_ID);
        }

        sendView = (TextView) rootView.findViewById(R.id.comment_list_send);
        sendView.setOnClickListener(this);
        sendEdit = (EditText) rootView.findViewById(R.id.comment_list_send_edit);
        closeButton = (ImageView) rootView.findViewById(R.id.comment_list_close);
        closeButton.setOnClickListener(new ActivityLaunchClickListener(this));
        listView = (CustomStickyListHeadersListView) rootView.findViewById(R.id.comment_list);
        listView.setOnScrollListener(new ScrollLoadListener2(this));
        // Runs after listView is found, because the first refreshList call attaches the adapter to
        // it.
        refreshList();
        requestComments(true);
    }

    /**
     * True only when commentPage's stored param is an UploadCommentData whose mcd is "-1", the
     * cursor requestComments uses for a first page. False before any request is made.
     */
    public boolean isFirstPageRequest() {
        if (commentPage != null) {
            Object param = commentPage.mParam;
            if (param instanceof UploadCommentData && "-1".equals(((UploadCommentData) param).mcd)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.comment_list_send) {
            // 发送评论
            if (UserManager.getInstance().isLogin()) {
                sendComment();
                sendEdit.setText("");
            } else {
                ActivityNavigator.openLoginPage(SolteTroApplication.mContext);
            }
        }
    }

    /**
     * Posts the typed text as a chapter comment, tagged with the player's current position as a
     * string. Empty text or an empty chapter id makes it a no-op. The upload page is created once
     * and reused, and the review hint toast appears right after the request is issued rather than
     * after a reply.
     */
    private void sendComment() {
        String sendText = sendEdit.getText().toString();
        if (TextUtils.isEmpty(sendText)) {
            return;
        }

        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        UploadCommentData data = new UploadCommentData();
        data.rtp = "chapter";
        data.rid = commentId;
        data.ctt = sendText;
        data.cps = "" + PlayerEngine.getInstance().getPosition();
        if (upCommentPage == null) {
            upCommentPage = new UpCommentPage(handler, null);
        }
        upCommentPage.refresh(data);
        Toast.makeText(getActivity(), R.string.review_hint, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for 20 comments. With first true, or with nothing loaded, the cursor is "-1"; otherwise
     * it is the last comment's id. For example, with 40 loaded the cursor is comments.get(39).id.
     * Returns without a request when the chapter id is empty or needLoad is false.
     */
    void requestComments(boolean first) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (!needLoad) {
            return;
        }
        String mcd = "-1";
        if (!first) {
            if (comments != null && comments.size() > 0) {
                mcd = comments.get(comments.size() - 1).id;
            }
        }
        UploadCommentData data = new UploadCommentData();
        data.rtp = "chapter";
        data.rid = commentId;
        data.rct = "" + 20;
        data.mcd = mcd;
        // Built once with the first request's data; later calls reuse it and pass the new data to
        // refresh.
        if (commentPage == null) {
            commentPage = new CommentPage(null,  data, handler, null);
        }
        commentPage.refresh(data);
        // Cleared only after a request is issued, so the early returns above leave needLoad
        // unchanged.
        needLoad = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_comment;
    }
    // 给listview添加数据的适配器
    class CommentAdapter extends BaseAdapter implements StickyListAdapter, SectionIndexer {
        // 供外部的点击监听访问所属页面
        final CommentListFragment fragment = CommentListFragment.this;

        /**
         * Replaced by reference in the constructor and in setComments, so it is the same list
         * object the fragment fills.
         */
        private List<CommentData> comments = new ArrayList<>();

        /**
         * Single section titled from resources; building the adapter needs the fragment attached
         * to an activity.
         */
        private String[] sectionTitles = {getActivity().getResources().getString(R.string.play_comment_title_all)};
        private int[] sectionPositions;

        /**
         * Header total, taken from the first comment's comment_count in setComments. An empty list
         * leaves the previous total.
         */
        private int totalCount;

        public CommentAdapter(List<CommentData> comment) {
            this.comments = comment;
            sectionPositions = this.computeSectionPositions();
        }

        public void setComments(List<CommentData> comment) {
            this.comments = comment;
            sectionPositions = this.computeSectionPositions();
            if (comment != null && comment.size() > 0) {
                CommentData data = comment.get(0);
                totalCount = data.comment_count;
            }
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public CommentData getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are inflated once and reused through a holder stored as the view tag. Each bind
         * sets a fresh click listener, so tapping a row mentions that row's author. A blank
         * nickname shows the default name, and the praise count and icon are filled but always
         * hidden.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CommentItemHolder holder = null;
            View view = convertView;
            CommentData data = getItem(position);
            if (view == null) {
                holder = new CommentItemHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.play_comment_item, null);
                holder.content = view.findViewById(R.id.comment_item_content);
                holder.praiseCount = view.findViewById(R.id.comment_item_praise_num);
                holder.name = view.findViewById(R.id.comment_item_name);
                holder.time = view.findViewById(R.id.comment_item_time);
                holder.head = view.findViewById(R.id.comment_item_head);
                holder.praiseIcon = view.findViewById(R.id.comment_item_praise_icon);
                view.setTag(holder);
            } else {
                holder = (CommentItemHolder) view.getTag();
            }

            holder.content.setText(data.getContent());
            String defName = getActivity().getResources().getString(R.string.play_comment_default_name);
            String name = TextUtils.isEmpty(data.nickname) ? defName : data.nickname;
            holder.name.setText(name);
            holder.praiseCount.setText("" + data.comment_count);
            holder.time.setText(CommUtils.formatTimeText(data.create_time, getActivity()));
            CommUtils.displayImage(holder.head, data.photo, SolteTroApplication.getDjHeadOption());

            view.setOnClickListener(new MentionClickListener(this, data));

            holder.praiseCount.setVisibility(View.GONE);
            holder.praiseIcon.setVisibility(View.GONE);
            return view;
        }

        /**
         * 根据section返回其在数据源中的位置
         *
         * @param section section的ID
         * @return 数据源的position
         */
        @Override
        public int getPositionForSection(int section) {
            // Negative sections are clamped to 0. With the single section, the result is 0, or -1
            // when no comments are loaded.
            if (section >= 3) {
                section = sectionPositions[sectionPositions.length - 1];
            } else if (section < 0) {
                section = 0;
            }
            return sectionPositions[section];
        }

        /**
         * 根据ListView的当前位置获取对应的Section的ID
         *
         * @param position ListView的当前位置
         * @return Section的ID
         */
        @Override
        public int getSectionForPosition(int position) {
            // Returns the index before the first section start greater than position. With one
            // section starting at 0 or -1, every non-negative position maps to section 0.
            for (int i = 0; i < sectionPositions.length; i++) {
                if (position < (sectionPositions[i])) {
                    return i - 1;
                }
            }
            return sectionPositions.length - 1;
        }

        @Override
        public Object[] getSections() {
            // No section objects are provided; sticky headers come from getView2 and getItemId2.
            return null;
        }

        /**
         * Builds the sticky header with the section title and the total in brackets, for example
         * "(57)" when totalCount is 57; views are reused through the tag holder.
         */
        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            CommentHeadHolder holder = null;
            View view = convertView;
            if (view == null) {
                holder = new CommentHeadHolder();
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.play_comment_item_head, null);
                holder.title = view.findViewById(R.id.comment_item_head_name);
                holder.count = view.findViewById(R.id.comment_item_head_num);
                view.setTag(holder);
            } else {
                holder = (CommentHeadHolder) view.getTag();
            }
            int secPosition = getSectionForPosition(position);
            holder.title.setText(sectionTitles[secPosition]);
            holder.count.setText("(" + totalCount + ")");
            return view;
        }

        @Override
        public long getItemId2(int i) {
            // The header id equals the section index, so every row shares header id 0 and one
            // header sticks over the whole list.
            int secPosition = getSectionForPosition(i);
            return secPosition;
        }

        /**
         * 将数据源转换成对应的位置
         *
         * @return 返回对应的位置
         */
        private int[] computeSectionPositions() {
            // The single section starts at 0 when comments exist and is marked -1 when the list is
            // empty.
            return new int[]{comments.size() <= 0 ? -1 : 0};
        }
    }

    /**
     * Holders cached in the view tags by getView2 and getView, so findViewById runs only when a
     * view is inflated.
     */
    class CommentHeadHolder {
        TextView title;
        TextView count;
    }
    class CommentItemHolder {
        TextView content;
        TextView praiseCount;
        TextView name;
        TextView time;
        OvalImageView head;
        ImageView praiseIcon;
    }

    /**
     * Creates and attaches the adapter on first use, otherwise hands it the current list; either
     * way the list is redrawn. listView must already be set.
     */
    final void refreshList() {
        if (adapter == null) {
            adapter = new CommentAdapter(comments);
            listView.setAdapter(adapter);
        } else {
            adapter.setComments(comments);
        }
        adapter.notifyDataSetChanged();
    }
}
