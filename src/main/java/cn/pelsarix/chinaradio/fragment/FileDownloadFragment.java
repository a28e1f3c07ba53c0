/*
 * Lists the files of one download folder. The user can switch into edit mode to select files and
 * delete them, and the row the player is playing is highlighted. initViews reads the folder path
 * from the fragment arguments, shows the list (empty at first) and starts FileListLoader on a new
 * thread; the list arrives in files, which the adapter wraps by reference, so each change to files
 * followed by refreshList updates the rows. Selection is kept twice, in selectedFiles and in each
 * FileData's mIsDelete flag, and toggleEditMode and selectAll keep the two in step. The title,
 * bottom and arrow views come from the host through bindViews, and their setters do nothing before
 * that call.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.FileUtils.FileData;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.AlbumMessageData;
import cn.zalvaza.engine.DownloadRecord;
import cn.zalvaza.engine.PlayerEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 
 * 下载目录文件列表
 */
public class FileDownloadFragment extends LayoutFragment {
	public static final String TITLE_KEY = "Title";
	public static final String FOLD_PATH_KEY = "FoldPaht";
	private ListView listView; // 文件列表
	private FileListAdapter adapter;

	private TextView deleteButton; // 删除按钮
	private TextView rightButton;
	private TextView bottomButton;
	private ImageView arrowImage;
	
	
	/**
	 * Stays "" when no arguments are given; a missing key makes it null, which getAlbumLogo also
	 * turns into "".
	 */
	String foldPath = ""; // 上层目录名称
	String albumLogo = ""; // 上层专辑logo
	/**
	 * The adapter holds this same list instance, so removing or reloading entries here and then
	 * calling refreshList changes what the ListView shows.
	 */
	List<FileData> files = new ArrayList<FileData>(); // listview文件列表数据
	/**
	 * Filled only in edit mode, and emptied whenever edit mode is toggled.
	 */
	List<FileData> selectedFiles = new ArrayList<FileData>(); // 选中的文件
	public boolean editMode = false; // 是否是编辑状态
	Handler handler = new ListLoadHandler(this);
	/**
	 * Application context, used for dialog button labels and toasts.
	 */
	Context context = SolteTroApplication.mContext;

	/** 删除选中的文件前确认 */
	private void confirmDelete() {
		if (!editMode) {
			return;
		}
		// Nothing happens unless the user is in edit mode and at least one file is selected.
		if (selectedFiles.size() == 0) {
			return;
		}
		String currentUrl = PlayerEngine.getInstance().getCurrentUrl();
		String playingName = "";
		boolean playingSelected = false;
		// Stops at the first selected entry that is both flagged for deletion and the player's
		// current URL; that file's name goes into the refusal toast.
		for (int i = 0; i < selectedFiles.size(); i++) {
			String filePath = selectedFiles.get(i).filePath;
			if (selectedFiles.get(i).mIsDelete && filePath.equals(currentUrl)) {
				playingName = selectedFiles.get(i).fileName;
				playingSelected = true;
				break;
			}
		}
		// 正在播放的文件不允许删除
		if (playingSelected && PlayerEngine.getInstance().getPlayStatus() == 4) {
			String message = getResources().getString(R.string.download_play_no_delete);
			Toast.makeText(getActivity(), "《" + stripExtension(playingName) + "》" + message, 0).show();
			return;
		}
		int size = selectedFiles.size();
		// The selection count goes into the message; for example 3 selected files give that string
		// filled with 3.
		String message = getResources().getString(R.string.record_list_delete_all_ts, Integer.valueOf(size));
		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setContentText(message);
		dialog.setLeftButton(context.getString(R.string.cancel), null);
		// Files are removed only when the right button's DeleteConfirmListener3 runs; the left
		// button has no listener.
		dialog.setRightButton(context.getString(R.string.ok), new DeleteConfirmListener3(this));
		dialog.show();
	}

	/** 更新删除按钮文字 */
	final void updateDeleteButton() {
		if (editMode) {
			deleteButton.setVisibility(View.VISIBLE);
			// With no selection the button shows the disabled colour and the plain label; with,
			// say, 2 selected it shows the base colour and the label followed by "(2)".
			if (selectedFiles.size() == 0) {
				deleteButton.setBackgroundResource(R.color.color_btn_unenable);
				deleteButton.setText(R.string.record_list_delete_all);
			} else {
				deleteButton.setBackgroundResource(R.color.baseColor);
				String text = getResources().getString(R.string.record_list_delete_all) + "(" + selectedFiles.size() + ")";
				deleteButton.setText(text);
			}
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	/** 更新全选文本 */
	final void updateSelectAllText() {
		if (editMode) { // 编辑状态下
			// Only the sizes are compared, so an empty folder with an empty selection also shows
			// the cancel-all text.
			if (selectedFiles.size() == files.size()) {
				setBottomText(R.string.record_list_edit_all_cancel);
			} else {
				setBottomText(R.string.record_list_edit_all);
			}
		}
	}

	/** 加载文件列表 */
	private void loadFiles() {
		// Each call starts a fresh thread; the loader receives this fragment so it can fill files.
		new Thread(new FileListLoader(this)).start();
	}

	/** 更新界面列表 */
	final void refreshList() {
		// The adapter is created once, on the first refresh, and then reused.
		if (adapter == null) {
			adapter = new FileListAdapter(files);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		// An empty list shows the load-error state 4; any other size calls showLoadFail.
		if (files.size() == 0) {
			showLoadError(4);
		} else {
			showLoadFail();
		}
	}

	@Override
	public void initViews() {
		Bundle bundle = getArguments();
		
		if (bundle != null) {
			foldPath = bundle.getString(FOLD_PATH_KEY);
			albumLogo = getAlbumLogo(foldPath);
		}

		setTitleVisibility(View.VISIBLE);
		setTitleText(R.string.record_list_edit);
		deleteButton = (TextView) rootView.findViewById(R.id.record_delete);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		// Runs before loading starts, so the empty state is shown until the loader fills files.
		refreshList();

		deleteButton.setOnClickListener(this);
		updateDeleteButton();
		loadFiles(); // 加载文件列表
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; this switch then dispatches by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.record_delete:
			confirmDelete();
			break;
		case R.id.tv_left:
			selectAll();
			break;
		case R.id.tv_right:
			toggleEditMode();
		default:
			break;
		}

	}

	@Override
	public void onReload() {
		super.onReload();
	}

	/** 切换编辑状态 */
	public void toggleEditMode() {
		if (editMode) { // 取消编辑状态
			editMode = false;
		} else {
			editMode = true;
		}
		if (editMode) {
			setTitleText(R.string.record_list_edit_cancel);
			setBottomVisibility(View.VISIBLE);
			this.setArrowVisibility(View.GONE);
		} else {
			setTitleText(R.string.record_list_edit);
			setBottomVisibility(View.GONE);
			this.setArrowVisibility(View.VISIBLE);
		}
		// Entering and leaving edit mode both drop every selection and clear every row's flag, so
		// no selection survives a toggle.
		selectedFiles.clear();
		for (FileData fd : files) {
			if (fd != null) {
				fd.setIsDelete(false);
			}
		}
		refreshList();
		updateDeleteButton();
		updateSelectAllText();
	}
	/** 全选状态切换 */
	public void selectAll() {
		if (editMode) {
			// Toggles between all and none; for example with 5 files and 2 selected, a click
			// selects all 5, and a second click clears them.
			if (selectedFiles.size() == files.size()) { // 已经全选
				selectedFiles.clear();
				for (FileData fd : files) {
					if (fd != null) {
						fd.setIsDelete(false);
					}
				}
			} else {
				selectedFiles.clear();
				selectedFiles.addAll(files);
				for (FileData fd : files) {
					if (fd != null) {
						fd.setIsDelete(true);
					}
				}
			}
			updateSelectAllText();
			refreshList();
			updateDeleteButton();
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	class ViewHolder {
		ImageView selectButton;
		TextView sizeText;
		TextView dateText;
		TextView titleText;
		TextView extraText;
		ImageButton extraButton;
		TextView countText;
		RelativeLayout headLayout;
		ImageView uploadIcon;
		
	}

	class FileListAdapter extends BaseAdapter {
		/**
		 * Outer fragment, kept for the row listeners created in getView.
		 */
		final FileDownloadFragment fragment = FileDownloadFragment.this;
		private List<FileUtils.FileData> items = new ArrayList<FileUtils.FileData>();

		FileListAdapter(List<FileUtils.FileData> list) {
			// Keeps the caller's list rather than a copy, so changes to files show up on the next
			// notifyDataSetChanged.
			items = list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FileUtils.FileData getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder fileViewHolder;

			final int pos = position;
			final FileData item = getItem(position);
			// Rows are recycled: a new view and holder are built only when the ListView has none
			// to reuse.
			if (convertView == null) {
				fileViewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.download_child_item, null);
				fileViewHolder.sizeText = (TextView) convertView.findViewById(R.id.file_size);
				fileViewHolder.dateText = (TextView) convertView.findViewById(R.id.file_date);
				fileViewHolder.countText = (TextView) convertView.findViewById(R.id.count);
				fileViewHolder.titleText = (TextView) convertView.findViewById(R.id.file_title);
				fileViewHolder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
				fileViewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.headlayout);
				fileViewHolder.uploadIcon = (ImageView) convertView.findViewById(R.id.have_upData);
				convertView.setTag(fileViewHolder);
			} else {
				fileViewHolder = (ViewHolder) convertView.getTag();
			}

			// Tags the checkbox with this row's position; recycled views get it overwritten on
			// each bind.
			fileViewHolder.selectButton.setTag(new Integer(pos));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (editMode) { // 编辑状态
				// This description is replaced further down; in edit mode the final text is the
				// select or cancel-select one, and outside it the play or enter one.
				fileViewHolder.titleText.setContentDescription("选中," + stripExtension(item.fileName));
				fileViewHolder.selectButton.setVisibility(View.VISIBLE); // 显示选择按钮
			} else { // 非编辑状态
				fileViewHolder.selectButton.setVisibility(View.GONE);
			}
			if (item.mIsDelete) { // 已选中
				CommUtils.setViewBackground((View) fileViewHolder.selectButton, R.drawable.ic_cb_checked);
			} else { // 未选中
				CommUtils.setViewBackground((View) fileViewHolder.selectButton, R.drawable.ic_cb_normal);
			}
			// Bytes to megabytes, for example 3,145,728 bytes give 3.0, shown as "3.00M".
			double mb = (double) item.length / 1024 / 1024;

	    	
				if (!item.isBackPath) {
					AlbumMessageData mdata;
					mdata = AlbumMessageData
							.getMessage(item.filePath);
					String logo ="";
					if(mdata!=null&&!mdata.logo.equals("")){
						logo = mdata.logo;
					}
					fileViewHolder.headLayout
							.setVisibility(View.VISIBLE);
				}
				fileViewHolder.headLayout.setVisibility(View.GONE);
			// Plain files show their size; folders show a file count, while a back-path entry
			// shows the text after the last separator, for example "/a/b/c" gives "c", and a path
			// with no separator is shown whole.
			if (!item.isPath) {
				fileViewHolder.titleText.setContentDescription("播放,"+stripExtension(item.fileName));
				fileViewHolder.sizeText.setText(String.format("%.2f", mb) + "M");
			} else {
				fileViewHolder.titleText.setContentDescription("进入,"+stripExtension(item.fileName)+"下载列表");
				if(item.isBackPath){
					fileViewHolder.sizeText.setText(item.filePath.substring(item.filePath.lastIndexOf(File.separator)+File.separator.length()));
				}else{
				fileViewHolder.sizeText.setText((item.fileCount) + " 个文件");}
			}
			
			fileViewHolder.sizeText.setContentDescription("\u00a0");
			// A back-path entry never shows the checkbox, even in edit mode.
			if (item.isBackPath) {
				fileViewHolder.selectButton.setVisibility(View.GONE);
			}
			// The mark is shown only when the download record has an entry for this path.
			if(DownloadRecord.getInstance().hasRecord(item.filePath)){
				fileViewHolder.uploadIcon.setVisibility(View.VISIBLE);
      		}else {
      			fileViewHolder.uploadIcon.setVisibility(View.GONE);
      		}
			
			
			//正在播放的节目高亮标题
			GeneralBaseData mData =PlayerEngine.getInstance().getCurPlayData();
	    	// The title is highlighted only when the current play data is an AodData whose URL
	    	// equals this path; every other row gets the normal colour back, which matters for
	    	// recycled views.
	    	if(mData instanceof AodData){
	    	AodData aodData = (AodData) mData;
		    	if(aodData.url.equals(item.filePath))
		    	{
		    		fileViewHolder.titleText.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.radio_check_text_color));
		    	}else{
		    		fileViewHolder.titleText.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.comm_list_title_text));
		    	}
	    	}else{
	    		fileViewHolder.titleText.setTextColor(SolteTroApplication.mContext.getResources().getColor(R.color.comm_list_title_text));
	    	}
	    	
			// The count badge appears only when the path has a mark and at least one record.
			if(DownloadRecord.getInstance().hasMark(item.filePath)){
				int count = DownloadRecord.getInstance().countRecords(item.filePath);
				if(count>0){
				fileViewHolder.countText.setText(count+"");
				fileViewHolder.countText.setVisibility(View.VISIBLE);
				}else{
					fileViewHolder.countText.setVisibility(View.GONE);
				}
			}else{
				fileViewHolder.countText.setVisibility(View.GONE);
			}
			
			fileViewHolder.titleText.setText(stripExtension(item.fileName));
			if (editMode) { // 编辑模式时，描述选中取消
				
				if (item.mIsDelete) { 
					fileViewHolder.titleText.setContentDescription("取消选中"+stripExtension(item.fileName));
				} else { 
					fileViewHolder.titleText.setContentDescription("选中"+stripExtension(item.fileName));
				}
			} 
			// Fresh listeners are attached on every bind so that each one captures this row's item
			// and position.
			convertView.setOnLongClickListener(new RecordDeleteListener2(this, item ));
			convertView.setOnClickListener(new FileItemClickListener(this, position, item));
			return convertView;
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_download_child;
	}

	@Override
	public void loadData() {
		
	}

	/**
	 * set onclick listener for the right button
	 */
    public void setRightClickListener(View.OnClickListener cl) {
        // The bound views stay null until bindViews is called, so these setters are guarded.
        if (cl != null && rightButton != null) {
        	rightButton.setOnClickListener(cl);
        }
    }
    
    /** 
     * @param rid text resource ID
     */
    public void setBottomText(int rid) {
       if (bottomButton != null) bottomButton.setText(rid);
    }

    public void setBottomVisibility(int visibility) {
        if (bottomButton != null) {
        	bottomButton.setVisibility(visibility); 
        }
    }
    public void setArrowVisibility(int visibility) {
        if (arrowImage != null) {
        	arrowImage.setVisibility(visibility); 
        }
    }
    
    /** 
     * @param rid text resource ID
     */
    public void setTitleText(int rid) {
       if (rightButton != null) rightButton.setText(rid);
    }

	public void setTitleVisibility(int visibility) {
		if (rightButton != null)
			rightButton.setVisibility(visibility);
	}
	
	/**
	 * 提取文件名前缀
	 */
	private String extractPrefix(String string) {
		// Text before the first underscore, for example "abc_def" gives "abc"; a name with no
		// underscore makes substring throw.
		String string2 = string.substring(0, string.indexOf("_")); // 第一个下划线前面的为名称前缀
		return string2;
	}
	
	/**
	 * 提取文件title
	 */
	private String extractTitle(String string) {
		// Text after the first underscore with "&" turned into ":", for example "abc_x&y" gives
		// "x:y"; with no underscore indexOf gives -1, so the whole string is kept.
		String string2 = string.substring(string.indexOf("_") + 1, string.length()); // 第一个下划线后面的为名称title
		string2 = string2.replace("&", ":");
		return string2;
	}
	
	/**
	 * 去除文件后缀
	 */
	String stripExtension(String fileName) {
		try {
			// "song.mp3" gives "song"; a name with no dot makes substring throw, and the catch
			// then returns the name as given.
			return fileName.substring(0, fileName.lastIndexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
			return fileName;
		}
	}
	
	private String getAlbumLogo(String url) {

		// TextUtils.isEmpty also treats null as empty, so a missing folder path gives "".
		if (TextUtils.isEmpty(url))
			return "";
		AlbumMessageData mdata = AlbumMessageData.getMessage(url);

		if (mdata != null && !mdata.logo.equals("")) {
			return mdata.logo;
		}
		return "";

	}
	
	public String parseTime(String foldPath){
		
		// For example "name_10.20.30.mp3" gives "10.20.30.mp3", which splits into four parts and
		// returns "10:20:30"; a name with no underscore or with fewer than four dot parts returns
		// "".
		String[] record = foldPath.split("_");
		if(record!=null&&record.length>1){
			foldPath = record[1];
		// "[.]" matches a literal dot, since split takes a regular expression.
		String[] times = foldPath.split("[.]");
		if(times!=null&&times.length>=4){
			return times[0]+":"+times[1]+":"+times[2];
		}
		}
		return "";
	}
	
	/**
	 * The fragment registers itself as click listener for both bound buttons, so their clicks
	 * reach onClick.
	 */
	public void bindViews(TextView rightButton, TextView bottomButton,ImageView arrowImage) {
		this.rightButton = rightButton;
		this.bottomButton = bottomButton;
		this.arrowImage = arrowImage;
		setTitleVisibility(View.VISIBLE);
		setTitleText(R.string.record_list_edit);
		setRightClickListener(this);
		setBottomClickListener(this);
	}
	public void setBottomClickListener(View.OnClickListener cl) {
		if (cl != null && bottomButton != null) {
			bottomButton.setOnClickListener(cl);
		}
	}

	/**
	 * 删除下载历史文件.
	 */
	void deleteFile(FileData fd) {
		if (null != fd) {

			// The file is deleted on disk and its download record is removed before the list is
			// changed.
			FileUtils.deleteFile(fd.filePath);

			DownloadRecord.getInstance().removeRecord(fd.filePath);
			FileData delete = null;
			for (FileData data : files) {
				// The row is matched by file name rather than by path, and only the first match is
				// removed; when nothing matches the list is left as it is and not refreshed.
				if (null != fd && !TextUtils.isEmpty(fd.fileName) && fd.fileName.equals(data.fileName)) {
					delete = data;
					break;
				}
			}
			if (delete != null) {
				files.remove(delete);
				refreshList();
			}

		}
	}

	int findFileIndex(FileData fd, AodListData data) {
		// Returns the index of the first entry whose URL equals the file's path; when nothing
		// matches it also returns 0, the same as a match at the first entry.
		for (int i = 0; i < data.mList.size(); i++) {
			BaseData d = (BaseData) data.mList.get(i);
			if (d.url.equals(fd.filePath)) {
				return i;
			}
		}
		return 0;
	}
}
