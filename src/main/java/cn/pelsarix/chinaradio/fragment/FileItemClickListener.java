/*
 * Click handler for one row of the downloaded-files list, built per row with that row's position
 * and file. In edit mode a click toggles the file's delete mark and its membership in
 * selectedFiles; otherwise it plays the whole list starting at the clicked file.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.soltetro.protocol.AodListData;
import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;
import cn.zalvaza.engine.DownloadRecord;

/**
 * 列表项按钮点击事件
 */
class FileItemClickListener implements View.OnClickListener {

    final FileDownloadFragment.FileListAdapter adapter;
    final int position;
    final FileUtils.FileData fileData;

    FileItemClickListener(FileDownloadFragment.FileListAdapter adapter, int position, FileUtils.FileData fileData) {
        this.adapter = adapter;
        this.position = position;
        this.fileData = fileData;
    }

    @Override
    public void onClick(View v) {
        // A position beyond the current list size drops the click.
        if (adapter.fragment.files != null && position < adapter.fragment.files.size()) {
            FileDownloadFragment fdf = adapter.fragment;
            if (fdf.editMode) {
                for (FileUtils.FileData file : fdf.files) {
                    // Files are matched by name, not by position; only the first match is toggled,
                    // and a row without a name does nothing.
                    if (fileData != null && !TextUtils.isEmpty(fileData.fileName) && fileData.fileName.equals(file.fileName)) {
                        //选中则设置
                        if (file.getIsDelete()) {
                            file.setIsDelete(false);
                            fdf.selectedFiles.remove(file);
                        } else {
                            file.setIsDelete(true);
                            fdf.selectedFiles.add(file);
                        }
                        fdf.updateSelectAllText();
                        fdf.refreshList();
                        fdf.updateDeleteButton();
                        return;
                    }
                }
            } else {
                //播放
                if (fdf.files != null && fdf.files.size() > 0) {
                    // The download record for this path is removed before playback starts.
                    DownloadRecord.getInstance().removeRecord(fileData.filePath);

                    AodListData aodListData = AodListData.convertListData(fdf.files, fdf.albumLogo);
                    // The start index comes from findFileIndex on the converted list, not from the
                    // row position.
                    int flag = fdf.findFileIndex(fileData, aodListData);
                    ActivityNavigator.startPlayActivityWithFlag(fdf.getActivity(), aodListData, flag, v, true);
                    fdf.refreshList();
                    // 101002 is the same code DownloadHandler answers by rescanning the download
                    // path.
                    HandlerBroadcaster.getInstance().postEmptyMessage(101002);
                }
            }
        }
    }
}
