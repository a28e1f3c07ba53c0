/*
 * Handles a tap on one entry of the downloaded-files list. A back entry reloads its parent
 * directory. A folder clears its DownloadRecord mark, opens the folder page and refreshes the
 * adapter. A file turns the fragment's whole file list into play data and starts playback at the
 * tapped file's index.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.soltetro.protocol.AodListData;
import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.zalvaza.engine.DownloadRecord;

import java.io.File;

class FileEntryClickListener implements View.OnClickListener {
	final DownloadedFragment.FileAdapter parent;
	final FileUtils.FileData fileData;

	FileEntryClickListener(DownloadedFragment.FileAdapter parent, FileUtils.FileData data) {
		this.parent = parent;
		this.fileData = data;
	}

	@Override
	public void onClick(View v) {
		FileUtils.FileData fd = fileData;
		if (fd.isPath) {
			if (fd.isBackPath) {
				String fp = fd.filePath;
				// The path is cut after its last separator, which is kept, so "/a/b/c" becomes
				// "/a/b/"; with no separator, i is -1 and the result is "".
				int i = fp.lastIndexOf(File.separator);
				parent.fragment.loadFiles(fp.substring(0, i + 1));
			} else {
				// The mark is cleared before the page opens, and the adapter is refreshed
				// afterwards, so the row is redrawn from the updated record.
				DownloadRecord.getInstance().removeMark(fileData.filePath);
				FragmentActivity c = parent.fragment.getActivity();
				// 打开文件夹列表
				ActivityNavigator.openFoldPage(c, fd.fileName, fd.filePath);
				parent.fragment.refreshAdapter();
			}
		} else {
			AodListData flat = AodListData.convertListData(parent.fragment.files);
			// The index is looked up in the converted list, so it matches the list that playback
			// receives.
			ActivityNavigator.startPlayActivityWithFlag(parent.fragment.getActivity(),
					flat, parent.fragment.findPlayingIndex(fileData, flat), v, true);
		}
	}
}
