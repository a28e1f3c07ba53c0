/*
 * Shows an album's chapters as a checkable list so the user can pick chapters and queue them for
 * download. Pages are fetched through one reused AlbumDetailsPage whose replies go to the handler;
 * onDataLoaded merges each page into chapters and gives every chapter a download state from the
 * files on disk and from the download manager's tasks. Row clicks and checkbox clicks both end in
 * onItemClick, which toggles a chapter and keeps a running selected count and size. The download
 * button starts DownloadSelectedThread, which queues the checked chapters and reports back through
 * the same handler. The handler is added as a download listener in loadData and removed in
 * onDestroy.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.AlbumDetailsPageData;
import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.MoreData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UploadAlbumData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.StringUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.zalvaza.download.DownloadData;
import cn.zalvaza.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;

public class AlbumDownloadFragment extends LayoutFragment implements AdapterView.OnItemClickListener {

    ListView listView;
    DownloadAdapter adapter;

    private AlbumDetailsPage detailsPage;
    private TextView loadMoreText;

    private UploadAlbumData albumData;
    private CheckBox selectAllBox;
    private TextView countText;
    private TextView spaceText;
    private Button downloadButton;

    /**
     * Set when a page request starts; while it is true, requestData and loadNextPage do nothing,
     * so only one page request is in flight.
     */
    boolean loading = false;
    /**
     * Shared with the adapter and DownloadSelectedThread; every element is cast to ChaptersData.
     */
    ArrayList<GeneralBaseData> chapters = new ArrayList<>();

    /**
     * Message codes that DownloadSelectedThread sends: 0 on success, 2 on failure, 3 when the task
     * already exists, 5 when the limit is reached.
     */
    private final int msgSuccess = 0;
    private final int msgFailed = 2;
    private final int msgTaskExists = 3;
    private final int msgLimitReached = 5;
    /**
     * Receives both page-load replies from AlbumDetailsPage and download results, and is
     * registered as a DownloadManager listener.
     */
    Handler handler = new DownloadHandler2(this);

    int selectedCount = 0;//已经选择章节数
    double selectedSize = 0;//已经选择大小


    @Override
    public void initViews() {
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cb_all);
        selectAllBox.setOnClickListener(this);
        downloadButton = (Button) rootView.findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        spaceText = (TextView) rootView.findViewById(R.id.tv_space);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ScrollLoadListener3(this));
        adapter = new DownloadAdapter();
        SearchMoreData moreData = new SearchMoreData();
        moreData.type = 34;
        moreData.title = getActivity().getResources().getString(R.string.load_more);
        RecommendMoreHolder holder = new RecommendMoreHolder(getContext(), null, moreData);
        // The footer row's title view is kept so its text can switch between loading, load more
        // and no more.
        loadMoreText = (TextView) holder.itemView.findViewById(R.id.title);
        holder.bind(moreData);
        listView.addFooterView(holder.itemView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Going back to page "1" makes onDataLoaded replace the list instead of appending to it.
        albumData.pno = "1";
        loadMoreText.setText(R.string.loading);
        requestData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.cb_all) {
            toggleSelectAll();

        } else if (id == R.id.btn_download) {
            startDownload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in loadData, so the manager stops calling this fragment's
        // handler.
        DownloadManager.getInstance().removeListener(handler);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListUtils.isNotEmpty(chapters) && chapters.size() > position) {
            ChaptersData item = (ChaptersData) chapters.get(position);
            // A chapter is selectable only if its state is below 0 or above 2; states 0 (file on
            // disk), 1 and 2 (task queued) cannot be checked.
            if (item.downloadState < 0 || item.downloadState > 2) {
                item.isChecked = !item.isChecked;
                adapter.notifyDataSetChanged();
                syncSelectAllState();
                updateDownloadButton();//更新下载按钮状态
                if (item.isChecked) {
                    selectedCount++;
                    selectedSize += getChapterSizeMb(item);
                } else {
                    --selectedCount;
                    selectedSize -= getChapterSizeMb(item);
                }
                // Counts are kept from going below zero, for example when an uncheck is counted
                // after a select-all reset.
                if (selectedCount < 0) {
                    selectedCount = 0;
                }
                if (selectedSize < 0) {
                    selectedSize = 0;
                }
                updateSelectedCount();
                updateSelectedSize();
            }
        }

    }

    /**
     * contains relies on the items' equals, so a chapter already in the list is not added a second
     * time.
     */
    private void addUniqueChapters(ArrayList<GeneralBaseData> moreList) {
        for (GeneralBaseData data : moreList) {
            if (!chapters.contains(data)) {
                chapters.add(data);
            }
        }
    }

    /**
     * Only shows an error view when the list is still empty: type 1 for no network, type 0 for any
     * other error.
     */
    private void showEmptyState(int code) {
        if (adapter.getCount() <= 0) {
            if (code == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    @Override
    public void loadData() {
        // Registered before the first request so download updates reach the handler while the list
        // loads.
        DownloadManager.getInstance().addListener(handler);
        Bundle args = getArguments();
        if (args != null) {
            albumData = (UploadAlbumData) args.getSerializable("data");
            // Arguments come from newInstance under the key "data"; without arguments nothing is
            // requested.
            albumData.pno = "1";//从头开始加载
            requestData();
        }
    }

    final void loadNextPage() {
        if (loading) {
            return;
        }
        MoreData moreData;
        // The next page number comes from moreData.next_page of the first page entry; if there is
        // no moreData, no request is made.
        if (detailsPage != null && ListUtils.isNotEmpty(detailsPage.mData)) {
            moreData = detailsPage.mData.get(0).mData.moreData;
            if (moreData != null) {
                albumData.pno = moreData.next_page;
                requestData();
            }
        }


    }


    private void toggleSelectAll() {
        boolean isChecked = selectAllBox.isChecked();

        // Unchecking clears all counters up front, because every item ends up unchecked in the
        // loop below.
        if(!isChecked){
            selectedCount = 0;
            selectedSize = 0;
        }
        for (int i = 0; i < chapters.size(); i++) {
            ChaptersData item = (ChaptersData) chapters.get(i);

            // Only items not yet checked are added, so checking all after picking some by hand
            // does not count them twice.
            if (isChecked && !item.isChecked && (item.downloadState < 0 || item.downloadState > 2)) {
                selectedCount++;
                selectedSize += getChapterSizeMb(item);
            }

            // Selectable items take the box's value; downloaded or queued items are always left
            // unchecked.
            item.isChecked = isChecked && (item.downloadState < 0 || item.downloadState > 2);


        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateDownloadButton();//更新下载按钮状态
        updateSelectedCount();
        updateSelectedSize();
    }


    /**
     * Enabled as soon as one chapter is checked; disabled when none is or the list is empty.
     */
    final void updateDownloadButton() {
        for (int i = 0; i < chapters.size(); i++) {
            ChaptersData data = (ChaptersData) chapters.get(i);
            if (data.isChecked) {
                downloadButton.setEnabled(true);
                return;
            }
        }
        downloadButton.setEnabled(false);
    }


    /**
     * Checks the select-all box only if every selectable chapter is checked; with no selectable
     * chapters it ends up checked.
     */
    private void syncSelectAllState() {
        for (int i = 0; i < chapters.size(); i++) {
            ChaptersData item = (ChaptersData) chapters.get(i);
            if (!item.isChecked && ((item.downloadState < 0 || item.downloadState > 2))) {
                selectAllBox.setChecked(false);
                return;
            }
        }
        selectAllBox.setChecked(true);

    }


    final void onDataLoaded() {
        if (detailsPage != null && ListUtils.isNotEmpty(detailsPage.mData)) {
            AlbumDetailsPageData mData;
            mData = detailsPage.mData.get(0);
            // States are recomputed and selections cleared for the new page before it is merged.
            resetChapterStates(mData.mData.mList);
            // Page "1" replaces the whole list with the page's list; later pages go through
            // addUniqueChapters.
            if (albumData.pno.equals("1")) {
                chapters.clear();
                chapters = mData.mData.mList;
            }
            addUniqueChapters(mData.mData.mList);

        }
        // Without moreData in the reply, the footer shows that there is nothing more to load.
        if (detailsPage == null || !ListUtils.isNotEmpty(detailsPage.mData) || detailsPage.mData.get(0).mData.moreData == null) {
            loadMoreText.setText(R.string.load_no_more);
        } else {
            loadMoreText.setText(R.string.load_more);
        }
        adapter.notifyDataSetChanged();
    }


    private void requestData() {
        if (loading) {
            return;
        }
        loading = true;
        // The page object is built once and reused, and refresh is called with the current page
        // number in albumData.pno.
        if (detailsPage == null) {
            detailsPage = new AlbumDetailsPage(null, albumData, handler, null, false);
            detailsPage.setShowWaitDialogState(false);
        }
        detailsPage.refresh(albumData);
    }


    private void startDownload() {
        final DownloadManager manager = DownloadManager.getInstance();
        // Building the task list and calling the download manager run off the UI thread; the
        // result comes back as a message to the handler.
        Thread thread = new DownloadSelectedThread(this);
        thread.start();
    }


    final void updateSelectedCount() {
        countText.setText(selectedCount + " " + getString(R.string.select_items));
    }

    final void updateSelectedSize() {
        // Sizes are kept in MB, so they are turned into bytes for formatSize: 12.5 MB gives 12.5 *
        // 1024 * 1024 = 13107200 bytes.
        spaceText.setText(StringUtils.formatSize(selectedSize * 1024 * 1024));
    }

    /**
     * 获取章节大小
     *
     * @param item
     * @return 大小单位MB
     */
    private double getChapterSizeMb(ChaptersData item) {
        String size = item.size;
        double ret = 0;
        // The number before the unit is parsed: "12.5M" gives 12.5, "1.5G" gives 1.5 * 1024 =
        // 1536, and a size with neither unit, or an empty one, gives 0.
        if (!TextUtils.isEmpty(size)) {
            if (size.contains("M")) {
                ret = Double.valueOf(size.split("M")[0]);
            } else if (size.contains("G")) {
                ret = Double.valueOf(size.split("G")[0]) * 1024;
            }
        }
        return ret;
    }

    /**
     * Runs on each newly loaded page so checks start cleared and each state matches the disk and
     * the current task list.
     */
    private void resetChapterStates(ArrayList<GeneralBaseData> list) {
        for (int i = 0; i < list.size(); i++) {
            ChaptersData obj = (ChaptersData) list.get(i);
            obj.isChecked = false;
            obj.isDownload = false;
            obj.downloadState = getDownloadState(obj);
        }
    }

    private int getDownloadState(ChaptersData item) {
        // A file named after the chapter with ".mp3", found anywhere under the download path,
        // gives state 0.
        boolean isDownloaded = containsFile(item.name + ".mp3", FileUtils.getDownloadPath());
        if (isDownloaded) {
            return 0;
        }
        // With no task list, or no task whose url matches, the state is -10, which the list treats
        // as selectable.
        ArrayList<DownloadData> tasks = DownloadManager.getInstance().getTasks();
        if (tasks == null) {
            return -10;
        }
        int state = -10;
        for (int i = 0; i < tasks.size(); i++) {
            DownloadData task = tasks.get(i);
            // The loop does not stop at a match, so if several tasks share the url, the last one
            // decides between 1 (running) and 2.
            if (task.url.equals(item.url)) {

                if (task.running()) {
                    state = 1;
                } else {
                    state = 2;
                }
            }
        }
        return state;
    }

    private boolean containsFile(String name, String rootDir) {

        // A slash cannot be part of a file name, so "Part 1/2.mp3" is searched for as "Part
        // 1-2.mp3".
        if (name.contains("/")) {
            name = name.replace("/", "-");//替换名字
        }
        // listFiles gives null for a missing or unreadable directory, which counts as not found.
        File[] files = new File(rootDir).listFiles();
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            // Subdirectories are searched recursively, and the first match anywhere returns true.
            if (files[i].isDirectory()) {
                if (containsFile(name, files[i].getPath())) {
                    return true;
                }
            } else {
                String fileName = files[i].getName();
                if (fileName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adapter over chapters; the fragment field lets ItemCheckListener reach the fragment's list
     * view.
     */
    class DownloadAdapter extends BaseAdapter {

        final AlbumDownloadFragment fragment = AlbumDownloadFragment.this;

        private DownloadAdapter() {
        }

        /**
         * States 1 and 2 both show as downloading, 0 as downloaded, and any other state shows no
         * text.
         */
        private String getStateText(int state) {
            switch (state) {
                case 1:
                case 2:
                    return getContext().getResources().getString(R.string.downloading) + "...";
                case 0:
                    return getContext().getResources().getString(R.string.has_download);
            }
            return "";

        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_album_download, parent, false);
            }
            CheckBox cbDown = (CheckBox) convertView.findViewById(R.id.checkBox);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvDownCount = (TextView) convertView.findViewById(R.id.tv_listener_count);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            TextView duration = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tvState = (TextView) convertView.findViewById(R.id.tv_down_state);
            // A focusable checkbox would take row clicks away from the ListView, so it is made
            // non-focusable and its clicks are forwarded by ItemCheckListener.
            cbDown.setFocusable(false);
            cbDown.setFocusableInTouchMode(false);
            // A new listener is made on every bind, so a reused row always carries its current
            // position.
            cbDown.setOnClickListener(new ItemCheckListener(this, position));

            ChaptersData item = (ChaptersData) getItem(position);
            title.setText(item.name);
            tvDownCount.setText(item.size);
            duration.setText(item.duration);
            tvDate.setText(CommUtils.formatTimeText(item.uptime, convertView.getContext()));
            // Same selectability rule as onItemClick: only these rows get an enabled checkbox
            // showing the stored check.
            if (item.downloadState < 0 || item.downloadState > 2) {
                cbDown.setEnabled(true);//启用
                cbDown.setChecked(item.isChecked);
            } else {
                cbDown.setEnabled(false);
                // The item's check is cleared too, so a chapter that became downloaded or queued
                // drops out of what DownloadSelectedThread collects.
                item.isChecked = false;
                cbDown.setChecked(item.isChecked);
            }

            tvState.setText(getStateText(item.downloadState));

            return convertView;
        }
    }

    /**
     * Puts the album under the "data" key that loadData reads back.
     */
    public static AlbumDownloadFragment newInstance(UploadAlbumData data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        AlbumDownloadFragment fragment = new AlbumDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_download_list;
    }


}
