/*
 * Shows the download folder as a list of folder rows. initViews sets up the list and starts a
 * background FileLoadTask that lists the folder and posts the result to handler as message 301. It
 * also registers handler with DownloadManager and HandlerBroadcaster, and onDestroy removes it
 * from both. refreshAdapter creates the FileAdapter on first use and switches between the empty
 * state and the list. Each row shows its logo, count or back label, size, title, badges and a
 * highlight when playing, and its listeners open or delete the folder.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;
import cn.zalvaza.bean.AlbumMessageData;
import cn.zalvaza.download.DownloadManager;
import cn.zalvaza.engine.DownloadRecord;
import cn.zalvaza.engine.PlayerEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends LayoutFragment {
	/**
	 * FileAdapter keeps a reference to this same list, so replacing the field after the adapter
	 * exists leaves the rows showing the old list.
	 */
	public List<FileUtils.FileData> files = new ArrayList<>();
	private FileAdapter adapter;
	private ListView listView;
	/**
	 * FileLoadTask posts its listing here from a worker thread as message 301, and the same
	 * handler is registered for download and broadcast messages.
	 */
	Handler handler = new DownloadHandler(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_downloaded;
	}

	@Override
	public void loadData() {

	}

	// 加载文件
	final void loadFiles(final String dir) {
		// Each call starts a new thread and nothing cancels an earlier load, so overlapping loads
		// each post their own result.
		Thread loadThread = new Thread(new FileLoadTask(this, dir));
		loadThread.start();
	}

	final void refreshAdapter() {
        // The adapter is built on the first refresh and bound to the current files list.
        if (adapter == null) {
			adapter = new FileAdapter(files);
			listView.setAdapter(adapter);
        }
		adapter.notifyDataSetChanged();
        // An empty list shows error state 4; a non-empty list calls showLoadFail instead.
        if (files.size() == 0) {
            showLoadError(4);
        } else {
            showLoadFail();
        }
	}

	/**
	 * Deletes the given path, drops its mark and album records, and returns the download root so
	 * the caller can reload it.
	 */
	public String resetDownloadDir(String path) {
		FileUtils.deleteFile(path);

		DownloadRecord.getInstance().removeMark(path);
		DownloadRecord.getInstance().removeAlbum(path);

		String downFilePath = FileUtils.getDownloadPath();
		File f = new File(downFilePath);
		// listFiles returns null when the root is missing or is not a directory, and only then is
		// delete called on it; an existing empty directory gives an empty array and is kept.
		File files[] = f.listFiles();
		if (files == null) {
			f.delete();
		}

		return downFilePath;
	}

    @Override
    public void initViews() {
        listView = rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);

        // Refreshing before the load starts builds the adapter and shows the empty state until the
        // listing arrives.
        refreshAdapter();
        loadFiles(FileUtils.getDownloadPath());

		// Paired with the two removals in onDestroy.
		DownloadManager.getInstance().addListener(handler);
		HandlerBroadcaster.getInstance().addHandler(handler);
    }

	@Override
	public void onReload() {
		super.onReload();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			DownloadManager.getInstance().removeListener(handler);
			HandlerBroadcaster.getInstance().removeHandler(handler);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Returns the index of the entry whose url equals the selected path, or 0 when none matches;
	 * for a list a, b, c, path b gives 1 and path z gives 0.
	 */
	int findPlayingIndex(FileUtils.FileData selected, AodListData samePageList) {
        for (int i = 0; i < samePageList.mList.size(); i++) {
            GeneralBaseData data = samePageList.mList.get(i);
            if (data.url.equals(selected.filePath)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the name of the child whose absolute path equals playFilePath, or an empty string
     * when parentPath is a file, is missing, cannot be listed or holds no such child.
     */
    public String findFileName(String parentPath, String playFilePath) {
        File parent = new File(parentPath);
        if(parent.isFile()) {
            return "";
        }
        String parentName = "";
        if (parent.isDirectory()) {
            File[] files = parent.listFiles();
            if(files != null && files.length > 0) {
                // The loop does not stop at a match, but paths inside one directory are distinct,
                // so at most one child matches.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getAbsolutePath().equals(playFilePath)) {
                        parentName = files[i].getName();
                    }
                }
            }
        }
        return parentName;
    }

	// 用来显示下载的附件
	class FileAdapter extends BaseAdapter {
		// 供列表项的监听器访问所属的 Fragment
		final DownloadedFragment fragment = DownloadedFragment.this;
		/**
		 * The constructor replaces this with the fragment's files list, so both share one list.
		 */
		private List<FileUtils.FileData> data = new ArrayList<>();

		FileAdapter(List<FileUtils.FileData> files) {
			this.data = files;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public FileUtils.FileData getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final FileUtils.FileData file = getItem(position);
			FileItemHolder holder;
			// A new row caches its child views in its tag and a recycled row reads them back, so
			// every view state set below must be set again on each bind.
			if (convertView == null) {
				holder = new FileItemHolder();
				// Inflated with no parent, so the root layout params from the XML are not applied.
				convertView = layoutInflater.inflate(R.layout.downloaded_item, null);
				holder.numView = convertView.findViewById(R.id.file_num);
				holder.sizeView = convertView.findViewById(R.id.file_all_size);
				holder.countView = convertView.findViewById(R.id.count);
				holder.titleView = convertView.findViewById(R.id.file_title);
				holder.iconView = convertView.findViewById(R.id.file_or_folder);;
				holder.headLayout = convertView.findViewById(R.id.headlayout);
				holder.updateIcon = (ImageView) convertView.findViewById(R.id.have_upData);
				convertView.setTag(holder);
			} else {
				holder = (FileItemHolder) convertView.getTag();
			}

			// The size is whatever getFileSize returns, followed by an M suffix.
			String sizeText = file.getFileSize() + "M";
			holder.sizeView.setText(sizeText);

			String icon = null;
			// Back rows skip the logo lookup; for other rows a blank logo leaves icon null when
			// the image is displayed.
			if (!file.isBackPath) {
				AlbumMessageData alm = AlbumMessageData.getMessage(file.filePath);
				if (alm != null && !alm.logo.equals("")) {
					icon = alm.logo;
				}
				holder.headLayout.setVisibility(View.VISIBLE);
				CommUtils.displayImage(holder.iconView, icon, SolteTroApplication.getAlbumRoundOption(SolteTroApplication.mContext.getApplicationContext()));
			}
			String str = CommUtils.getDisplayName(file.fileName);
			holder.titleView.setContentDescription("进入," + str + "下载列表");
            if (file.isBackPath) {
                String path = file.filePath;
                // A back row is labelled with its last path segment; /sdcard/radio/album gives
                // album.
                holder.numView.setText(path.substring(path.lastIndexOf(File.separator) + File.separator.length()));
            } else {
                holder.numView.setText("" + file.fileCount);
            }
			CommUtils.setImageResource(holder.iconView, R.drawable.download_folder);
			holder.numView.setContentDescription("\u00A0");
			if(file.isBackPath) {
				CommUtils.setImageResource(holder.iconView, R.drawable.download_back);
			} 
            // Both branches set the update badge, so a recycled row never keeps a stale one.
            if (DownloadRecord.getInstance().hasRecord(file.filePath)) {
                holder.updateIcon.setVisibility(View.VISIBLE);
            } else {
				holder.updateIcon.setVisibility(View.GONE);
            }
                // The title is highlighted only when the player holds an AodData whose url equals
                // this row's path; every branch sets a color for recycled rows.
                GeneralBaseData data = PlayerEngine.getInstance().getCurPlayData();
				//--判断当前播放的文件是否为此项
				if (data instanceof AodData) {
					AodData aod = (AodData) data;
					if (aod.url.equals(file.filePath)) {
						holder.titleView.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.radio_check_text_color));
					} else {
						holder.titleView.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.comm_list_title_text));
					}
				} else {
					holder.titleView.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.comm_list_title_text));
				}
				// 检查收听记录
				if (DownloadRecord.getInstance().hasMark(file.filePath)) {
					int count = DownloadRecord.getInstance().countRecords(file.filePath);
					if (count > 0) {
						holder.countView.setText("" + count);
						holder.countView.setVisibility(View.VISIBLE);
					} else {
						holder.countView.setVisibility(View.GONE);
					}
				} else {
					holder.countView.setVisibility(View.GONE);
				}

			holder.titleView.setText(str);
			// New listeners are attached on every bind so they hold this row's file rather than a
			// recycled row's.
			convertView.setOnLongClickListener(new DeleteLongClickListener(this, file));
			convertView.setOnClickListener(new FileEntryClickListener(this, file));
			return convertView;
		}
	}

	/**
	 * Cached child views for one row, stored as the row's tag.
	 */
	class FileItemHolder {
		TextView titleView;
		TextView numView;
		TextView countView;
		TextView sizeView;
		ImageView iconView;
		RelativeLayout headLayout;
		ImageView updateIcon;
	}
}
