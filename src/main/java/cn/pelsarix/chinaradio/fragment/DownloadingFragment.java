/*
 * Shows the download queue as a list, with a header button that starts or pauses every task at
 * once. initViews binds the views, creates the adapter through refreshList, starts a background
 * DownloadRefreshTask and registers the shared handler with DownloadManager and
 * HandlerBroadcaster. onDestroy removes the handler from both. The downloads list is the same
 * instance the adapter renders, so changes to it appear after refreshList or notifyDataSetChanged.
 * refreshItemAt lets a single visible row be redrawn in place without rebinding the whole list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;
import cn.zalvaza.download.DownloadData;
import cn.zalvaza.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中界面
 * 
 */
public class DownloadingFragment extends LayoutFragment {

	private ListView listView;
	DownloadAdapter adapter;
	
	/**
	 * DownloadAdapter keeps this exact list instance, so filling or clearing it shows on the next
	 * refresh. Assigning a new list here would leave the adapter on the old one.
	 */
	List<DownloadData> downloads = new ArrayList<DownloadData>();
	/**
	 * Added to DownloadManager and HandlerBroadcaster in initViews and removed from both in
	 * onDestroy. It keeps a reference to this fragment.
	 */
	Handler handler = new DownloadMessageHandler(this);
	
	
	
	private LinearLayout downloadAllLayout;
	private ImageView downloadAllIcon;
	private TextView downloadAllTitle;
	
	
	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_downloading;
	}
	
	@Override
	public void initViews()
	{
		downloadAllLayout = (LinearLayout)rootView.findViewById(R.id.download_all_layout);
		downloadAllIcon = (ImageView)rootView.findViewById(R.id.download_all_icon);
		downloadAllTitle = (TextView)rootView.findViewById(R.id.download_all_title);
		downloadAllLayout.setOnClickListener(this);
		
		// listView must be found before refreshList runs, because refreshList sets the adapter on
		// it the first time.
		listView = (ListView)rootView.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		refreshList();
		
		// Loading runs on a worker thread so the UI thread is not blocked. retry is false for the
		// first load.
		loadDownloads(false);  
		
		DownloadManager.getInstance().addListener(handler);
		HandlerBroadcaster.getInstance().addHandler(handler);
	}
	
	/**
	 * Each call starts a separate thread that runs DownloadRefreshTask with this fragment and the
	 * retry flag.
	 */
	void loadDownloads(final boolean retry) {
		
		Thread thread = new Thread(new DownloadRefreshTask(this, retry));
		thread.start();
	}
	
	
	/**
	 * Sets the header button to "start all" when no task is running, otherwise to "pause all",
	 * each with the task count. For example, 3 tasks with one running shows the pause title
	 * followed by "(3)". The header is hidden when there are no tasks.
	 */
	private void updateDownloadAllButton() {
		

		ArrayList<DownloadData> list = DownloadManager.getInstance().getTasks();
		int taskNum = 0;

		// If getTasks returns null, taskNum stays 0 and the title shows "(0)".
		if (list != null) {
			taskNum = list.size();
		}

		if (isAllPaused()) {

			CommUtils.setImageResource(downloadAllIcon, R.drawable.download_all_pause);
			
			String title = getResources().getString(R.string.downloading_all_start) + "(" + taskNum +")";
			
			downloadAllTitle.setText(title);
			downloadAllLayout.setContentDescription("开始全部下载任务");
		} else {

			CommUtils.setImageResource(downloadAllIcon, R.drawable.download_all_start);
			
			String title = getResources().getString(R.string.downloading_all_pause) + "(" + taskNum +")";
			
			downloadAllTitle.setText(title);
			downloadAllLayout.setContentDescription("暂停全部下载任务");
		}
		
		// The header is visible only while the manager holds at least one task.
		if (list.size() > 0) {
			
			downloadAllLayout.setVisibility(View.VISIBLE);				
		} else {
			
			downloadAllLayout.setVisibility(View.GONE);	  				
		}			
	}
	
	/**
	 * Returns false at the first task whose running() is true, otherwise true. An empty task list
	 * also counts as all paused.
	 */
	public boolean isAllPaused() {

		ArrayList<DownloadData> list = DownloadManager.getInstance().getTasks();
		boolean ret = true;

		for (int i = 0; i < list.size(); i++) {

			DownloadData data = list.get(i);
			
			if (data.running()) {

				ret = false;
				break;
			}
		}

		return ret;
	}
	
	
    /**
     * Calls restartAll on the shared DownloadManager. onClick uses this branch when at least one
     * task is running.
     */
    public void pauseAllDownloads()  {
    	
    	DownloadManager downMgr = DownloadManager.getInstance();
		downMgr.restartAll();
    }
    
	@Override
	public void onReload()
	{		
		super.onReload();
	}
	
	


	@Override
	public void onAttach(Context activity) {

		super.onAttach(activity); 
	}
	
	@Override
	public void onDetach() {

		super.onDetach();
	}

	

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		// Unregisters from both sources that initViews registered with, so neither keeps posting
		// to a destroyed fragment.
		if(handler != null) {
			
			DownloadManager.getInstance().removeListener(handler);
			HandlerBroadcaster.getInstance().removeHandler(handler);
		}
	}
	
	
	
	/**
	 * Binds DownloadData rows to the download_adpater_child2 layout. items is the fragment's
	 * downloads list, handed over in refreshList.
	 */
	class DownloadAdapter extends BaseAdapter {
		final DownloadingFragment fragment = DownloadingFragment.this;
		
		private List<DownloadData> items = new ArrayList<DownloadData>();

		/**
		 * Redraws one row directly on its on-screen view, treating downloadId as the list
		 * position. It falls back to notifyDataSetChanged when the position is past the end of
		 * downloads or when the row's name differs from name.
		 */
		public void refreshItemAt(int downloadId, String name) {
			int firstItem = listView.getFirstVisiblePosition();
			int lastItem = listView.getLastVisiblePosition();
			
			if(downloadId >= firstItem || lastItem <= downloadId) {
				// The child index is relative to the first visible row: position 7 with first
				// visible 5 gives child 2. getChildAt returns null when that row is not on screen,
				// and the method then does nothing.
				View v = listView.getChildAt(downloadId - firstItem);
				if (v == null) {
					return;
				}

				Object tag = v.getTag();
				// Only views carrying a ViewHolder tag, as set in getView, can be updated in
				// place.
				if (tag != null) {

					ViewHolder holder = (ViewHolder) tag;
					if(downloadId >= downloads.size()){
						notifyDataSetChanged();
						return;
					}
					
					DownloadData bean = downloads.get(downloadId);
					// An empty name skips the name match and updates the row unconditionally.
					if(name.equals("") || name.equals(bean.name))
					{
						if(bean.running())
						{
							holder.progressBar.setVisibility(View.VISIBLE);
								
						}else
						{
								holder.progressBar.setVisibility(View.INVISIBLE);
						}
						
						// Type 2 rows show a percentage. With curSize 512 and fileSize 2048,
						// 100.0*512/2048 gives 25, shown as "25%". The 100.0 forces floating-point
						// division before the int cast.
						if(bean.type == 2){
							int fileSize = bean.fileSize;
							if (fileSize!= 0) {
								int per = (int) (100.0 * bean.curSize / fileSize);

								holder.progressText.setText(per+"%");
								holder.sizeText.setText("");
								// Values outside 0 to 100 are not written to the bar, which then
								// keeps its previous progress.
								if (per >= 0&&per <=100)
									holder.progressBar.setProgress(per);
							}else{
								
								// With an unknown size, the bar resets to 0 and the text shows
								// showSize, or "0%" if showSize is empty.
								holder.progressBar.setProgress(0);
								if(!TextUtils.isEmpty(bean.showSize)){
									holder.progressText.setText(bean.showSize);
								}else{
									holder.progressText.setText("0%");
								}
								holder.sizeText.setText("");
							}
							
							
						}else{
							// Other types show sizes in megabytes. fileSize 3145728 becomes
							// "3.00M", and curSize 1572864 becomes "1.50M/".
							int fileSize = bean.fileSize;
							if (fileSize!= 0) {
								double total = fileSize / (1024.0 * 1024);
								holder.sizeText.setText(String.format("%.2f", total)+"M");
								int per = (int) (100.0 * bean.curSize / fileSize);
								if (per >= 0&&per <=100)
									holder.progressBar.setProgress(per);
							}else{
								holder.sizeText.setText("0");
							}

							double curSize = bean.curSize/(1024.0*1024);
							if(bean.curSize != 0){
								holder.progressText.setText(String.format("%.2f", curSize)+"M/");
							}else{
								holder.progressText.setText(String.format("%.2f", curSize)+"/");
							}
							
						}

						
						// Type 2 names hold an album and a subtitle separated by the first
						// underscore, and are shown as "album subtitle".
						if(bean.type != 2){
							holder.titleText.setText(bean.name);
						}else{
							holder.titleText.setText(getAlbumName(bean.name)+" "+getSubtitle(bean.name));
						}
						
					}else
						notifyDataSetChanged();
				}
			}
		}

		DownloadAdapter(List<DownloadData> items) {
			
			this.items= items; 
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public DownloadData getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list order changes.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			final DownloadData downloadData = getItem(position);
			View convertView = view;
			ViewHolder holder;
			// Inflates a new row only when there is no recycled view. The ViewHolder is stored in
			// the tag so later binds skip findViewById.
			if (view == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.download_adpater_child2, null);
				holder.percentText = (TextView) convertView.findViewById(R.id.file_per);
				holder.titleText = (TextView) convertView.findViewById(R.id.file_title);
				holder.sizeText = (TextView) convertView.findViewById(R.id.file_totalSize);
				holder.progressText = (TextView) convertView.findViewById(R.id.file_curSize);
				holder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
				holder.playButton = (TextView) convertView.findViewById(R.id.play_btn);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
				
				holder.progressBar= (ProgressBar) convertView.findViewById(R.id.loadProgress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// The select button's tag carries the current position, and downloadData.index records
			// it too. Both must be refreshed on every bind because recycled views move between
			// positions.
			holder.selectButton.setTag(new Integer(position));
			downloadData.index = position;
			// In edit mode each row shows a checkbox instead of the play button. mIsDelete chooses
			// the checked or unchecked background and the matching accessibility text.
			if(editMode) {
				holder.selectButton.setVisibility(View.VISIBLE);
				holder.playButton.setVisibility(View.GONE);
				
				if(downloadData.mIsDelete){
					holder.itemLayout.setContentDescription("取消选中"+downloadData.name);
					CommUtils.setViewBackground((View) holder.selectButton, R.drawable.comm_checkbox_checked);
				}else{
					holder.itemLayout.setContentDescription("选中"+downloadData.name);
					CommUtils.setViewBackground((View) holder.selectButton, R.drawable.comm_checkbox_unchecked);
				}
			}else {
				// The accessibility description depends on the state: running, waiting or paused.
				if(downloadData.running()){
					holder.itemLayout.setContentDescription(downloadData.name+"正在下载,可以点击右侧按钮暂停开始");
				}else{
					holder.itemLayout.setContentDescription("选中"+downloadData.name);
					if(downloadData.getIsWaiting()){
						holder.itemLayout.setContentDescription(downloadData.name+"等待下载,可以点击右侧按钮优先下载");
					}else{
						holder.itemLayout.setContentDescription(downloadData.name+"暂停下载,可以点击右侧按钮开始下载");
					}
				}
					
				holder.playButton.setVisibility(View.VISIBLE);
				
				holder.selectButton.setVisibility(View.GONE);
			}

			// Status text and button label. A running task offers pause. Waiting and paused tasks
			// both offer start, but show different status text.
			if(downloadData.running()){
				
				holder.percentText.setText(getResources().getString(R.string.downloading_txt_ing));
				holder.playButton.setText(getResources().getString(R.string.downloading_btn_pause));
				holder.playButton.setContentDescription("暂停"+downloadData.name+"下载");
				
			}else if(downloadData.getIsWaiting()){
				holder.percentText.setText(getResources().getString(R.string.downloading_txt_wait));
				holder.playButton.setContentDescription("开始"+downloadData.name+"下载");
				holder.playButton.setText(getResources().getString(R.string.downloading_btn_start));
			}else 
			{
				holder.playButton.setText(getResources().getString(R.string.downloading_btn_start));
				holder.percentText.setText(getResources().getString(R.string.downloading_txt_pause));
				holder.playButton.setContentDescription("开始"+downloadData.name+"下载");
			}
			
			
			// INVISIBLE rather than GONE keeps the bar's layout space, so rows do not shift when a
			// download starts or stops.
			if(downloadData.running()){
				holder.progressBar.setVisibility(View.VISIBLE);
			}else{
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
			
			
			// Same size and progress formatting as refreshItemAt. For non-type-2 rows, a zero
			// fileSize resets the bar and shows showSize (or "0"), and a zero curSize shows "0/".
			if(downloadData.type == 2){
				int fileSize = downloadData.fileSize;
				if (fileSize!= 0) {
					int per = (int) (100.0 * downloadData.curSize / fileSize);

					holder.progressText.setText(per+"%");
					holder.sizeText.setText("");
					if (per >= 0&&per <=100)
						holder.progressBar.setProgress(per);
				}else{
					holder.progressBar.setProgress(0);
					if(!TextUtils.isEmpty(downloadData.showSize)){
						holder.progressText.setText(downloadData.showSize);
					}else{
						holder.progressText.setText("0%");
					}
					holder.sizeText.setText("");
				}
			}else{
				int fileSize = downloadData.fileSize;
				if (fileSize!= 0) {
					double total = fileSize / (1024.0 * 1024);
					holder.sizeText.setText(String.format("%.2f", total)+"M");
					int per = (int) (100.0 * downloadData.curSize / fileSize);
					if (per >= 0&&per <=100)
						holder.progressBar.setProgress(per);
				}else{
					holder.progressBar.setProgress(0);
					if(!TextUtils.isEmpty(downloadData.showSize)){
						holder.sizeText.setText(downloadData.showSize);
					}else{
						holder.sizeText.setText("0");
					}
					
				}
				
				double curSize = downloadData.curSize/(1024.0*1024);
				if(downloadData.curSize != 0){
					holder.progressText.setText(String.format("%.2f", curSize)+"M/");
				}else{
					holder.progressText.setText("0/");
				}
			}

			
			if(downloadData.type != 2){
				
				holder.titleText.setText(downloadData.name);
			}else{
				
				holder.titleText.setText(getAlbumName(downloadData.name)+" "+getSubtitle(downloadData.name));
			}
			
			// Listeners are created anew on each bind, so a recycled view never keeps the data or
			// position of a previous row.
			holder.itemLayout.setOnClickListener(new HolderClickListener(this));
			holder.itemLayout.setOnLongClickListener(new RecordLongClickListener(this, position));
			
			holder.playButton.setOnClickListener(new DownloadClickListener(this, downloadData) );

			return convertView;
		}

		
	}

	@Override
	public void onClick(View view) {
		
		super.onClick(view);
		
		// The header toggles: if every task is paused it starts them, otherwise it pauses them.
		if( view.getId()== R.id.download_all_layout){
			
			// 全部暂停时开始全部任务，否则暂停全部任务
			if(isAllPaused()){
				
				// Starting is refused with a toast when storage is short. The early return also
				// skips refreshList.
				boolean isEnough = DownloadManager.hasEnoughSpace();
				if(!isEnough) {
					
					Toast.makeText(SolteTroApplication.mContext, "下载空间不足！", Toast.LENGTH_SHORT).show();
					return;
				}

				DownloadManager downManager = DownloadManager.getInstance();
				ArrayList<DownloadData> list = downManager.getTasks();

				if (list != null && list.size() > 0) {

					// Only the first task is started directly with this fragment's handler, and
					// every task, including the first, is marked waiting. With 3 tasks, task 0 is
					// started and all three get setIsWaiting(true).
					for (int i = 0; i < list.size(); i++) {

						DownloadData data = list.get(i);
						if (i == 0) {

							downManager.startTask(handler, data);
						}
						data.setIsWaiting(true);
					}
				}


			}else{
				
				pauseAllDownloads();
			}
			
			// Redraws the rows and the header after either branch.
			refreshList();			
		}
	}


	/**
	 * Returns the text before the first underscore, so "News_Morning&Edition" gives "News". The
	 * name must contain an underscore; otherwise substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getAlbumName(String albumName){
		
		return albumName.substring(0, albumName.indexOf("_"));
	}
	
	/**
	 * Returns the text after the first underscore with every "&" replaced by ":", so
	 * "News_Morning&Edition" gives "Morning:Edition". Without an underscore, indexOf gives -1 and
	 * the whole name is returned.
	 */
	private String getSubtitle(String albumName){
		
		return albumName.substring(albumName.indexOf("_")+1, albumName.length()).replace("&", ":");
	}
	
	class ViewHolder {

		RelativeLayout itemLayout;
		ProgressBar progressBar;
		TextView playButton;
		TextView titleText;
		TextView sizeText;
		TextView percentText;
		TextView progressText;
		TextView typeText;
		ImageView selectButton;
	}

	@Override
	public void loadData() {
		
		
	}

	/**
	 * Creates the adapter on first use, bound to downloads. It then notifies the list, shows
	 * showLoadError(5) when downloads is empty or showLoadFail otherwise, and updates the header
	 * button.
	 */
	final void refreshList()
	{
		if(adapter == null)
		{
			adapter = new DownloadAdapter(downloads);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		if(downloads.size() == 0){
			showLoadError(5);
		}else{
			showLoadFail();
		}
		
		
		updateDownloadAllButton();
	}

	
	/**
	 * Read by getView on every bind, so a change shows only after the list is notified.
	 */
	boolean editMode = false;
}
