/*
 * Binds one day's program schedule, styling each row as replay, live or upcoming. getItemViewType
 * classifies a program through CommUtils time checks. getView then styles the row from that type
 * and the PlayerEngine's current play type, and attaches click handlers. Replay rows play
 * radioDetails at their position, live rows play the radio live, and upcoming rows open a confirm
 * dialog that toggles an alarm through AlarmHelper. setPrograms (with dayOffset) and
 * setRadioDetails must supply the data before rows are bound or clicked.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.alarm.AlarmHelper;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.zalvaza.engine.PlayerEngine;
import app.dialog.MessageDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * 节目单Adaper
 *
 */
public class ProgramAdapter extends BaseAdapter implements OnClickListener {
	
	/**
	 * Used to inflate rows, build dialogs, read strings and query AlarmHelper.
	 */
	Context context;
	private RadioDetailsPageData radioDetails;
	private ArrayList<ProgramData> programs = new ArrayList<ProgramData>();	
	private BaseFragment callback;
	/**
	 * Toggled by toggleSelection and reset by clearSelection, and each of them redraws the list.
	 */
	private int selectedPosition = -1;// 无选中项
	/**
	 * 0 means today; any other value means tomorrow (see getDateString). It forms part of the
	 * alarm key for upcoming rows.
	 */
	int dayOffset;

	/**
	 * programs may be null, and getCount then reports 0 rows.
	 */
	public ProgramAdapter(Context context, ArrayList<ProgramData> programs, BaseFragment callback){
		
		this.context = context;
		this.callback = callback;
		this.programs = programs;
	}

	@Override
	public int getCount() {
		if(programs != null) {
			
			return programs.size();
		}
		return 0;
	}

	/**
	 * Returns the position boxed as an Integer, not the ProgramData. Callers that need the program
	 * must read it from programs.
	 */
	@Override
	public Object getItem(int position) { 
		
		return position;
	}

	@Override
	public long getItemId(int position) { 
		
		return position;
	}
	
    /**
     * Matches the three values getItemViewType can return: 0 replay, 1 live, 2 upcoming.
     */
    @Override  
    public int getViewTypeCount() {  
        // 渲染类型总数  
        return 3;
    }  
    
    /**
     * Live programs give 1 and past programs keep 0. Anything else counts as upcoming and gives 2.
     * A ParseException from either check leaves 0, so unparseable times are treated as replay
     * rows.
     */
    @Override  
    public int getItemViewType(int position) {  
        // 决定调用哪个类型渲染  

    	ProgramData programData = programs.get(position);
    	int type = 0;
		try {
			
			if(CommUtils.isLiveTime(programData.start_time, programData.end_time)){//直播
				
				type = 1;
			}else if(CommUtils.isPastTime(programData.start_time, programData.end_time)) {//回看
				
				
			}else {//预告
				
				type = 2;
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        return type;  
    }  
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// With three view types, ListView only passes in a convertView that was last bound with
		// the same type.
		int viewType = getItemViewType(position);
		
		ProgramData part = programs.get(position);

		final PlayerEngine engine = PlayerEngine.getInstance();
		ProgramViewHolder holder;
		View view = convertView;
		if(view == null) {
			holder = new ProgramViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.new_item_play_live_replay, null); 
			holder.programName = (TextView) view.findViewById(R.id.play_live_program_name);
			holder.orderIcon = (ImageView) view.findViewById(R.id.play_live_replay_order);
			holder.playTime = (TextView) view.findViewById(R.id.play_live_play_time);
			view.setTag(holder);
		}else {
			holder = (ProgramViewHolder) view.getTag();
		}
		// The item now playing. Upcoming rows key their subscription state on its id.
		final GeneralBaseData curData = PlayerEngine.getInstance().getCurPlayData();
		switch(viewType) {
			case 0://回看
				
				if(part == null || "".equals(part.playback_url)) {
					holder.orderIcon.setVisibility(View.GONE);
				}
				// Play type 5 is checked together with ProgramData and backDate. When the playing
				// item has the same id and backDate "0", the row is highlighted red.
				if(engine.getPlayType() == 5) {
					ProgramData mdata = (ProgramData) engine.getCurPlayData();
					if(mdata != null && mdata.id.equals(part.id) && mdata.backDate.equals("0")) {
						holder.programName.setTextColor(Color.parseColor("#e04849"));
						holder.playTime.setTextColor(Color.parseColor("#e04849"));
						holder.orderIcon.setImageResource(R.drawable.program_albuming_icon);
					}else {
						//节目Name颜色
						holder.programName.setTextColor(Color.parseColor("#ccffffff"));
						holder.playTime.setTextColor(Color.parseColor("#ccffffff"));
						holder.orderIcon.setImageResource(R.drawable.program_album_icon);
					}
				}else {//节目Name颜色
	        		holder.programName.setTextColor(Color.parseColor("#ccffffff"));
	        		holder.playTime.setTextColor(Color.parseColor("#ccffffff"));
					holder.orderIcon.setImageResource(R.drawable.program_album_icon);
				}
				//没有专辑时显示不可用图标
				BaseData albumData = part.albumData;
				
				// The icon is then set again from the album. An album with a non-empty id gets the
				// enabled icon, otherwise the disabled one, and the icon is always made visible.
				if(albumData != null && !TextUtils.isEmpty(albumData.id)) {
					holder.orderIcon.setVisibility(View.VISIBLE);
					holder.orderIcon.setImageResource(R.drawable.program_album_icon);
				}else{
					holder.orderIcon.setVisibility(View.VISIBLE);
					holder.orderIcon.setImageResource(R.drawable.program_album_icon_unable);
				}
				// A row click replays this program. The icon's listener is the program's albumData
				// itself, and a null albumData clears the listener.
				view.setOnClickListener(new PositionClickListener(this, part, position));
				holder.orderIcon.setOnClickListener(part.albumData);
				
				break;
			case 1://直播
				// Under play type 1 every live row is highlighted. Under type 5, only a row whose
				// non-empty playback_url equals the playing item's is highlighted.
				if(engine.getPlayType() == 1) {
					//节目Name颜色
	        		holder.programName.setTextColor(Color.parseColor("#e04849"));
	        		holder.playTime.setTextColor(Color.parseColor("#e04849"));
	        		holder.orderIcon.setImageResource(R.drawable.program_liveing_icon);
				}else if(engine.getPlayType() == 5) {
					ProgramData mdata = (ProgramData) engine.getCurPlayData();
					if(mdata!= null && mdata.playback_url.equals(part.playback_url) && !mdata.playback_url.equals("")) {
						holder.programName.setTextColor(Color.parseColor("#e04849"));
						holder.playTime.setTextColor(Color.parseColor("#e04849"));
						holder.orderIcon.setImageResource(R.drawable.program_liveing_icon);
					}else{
						holder.programName.setTextColor(Color.parseColor("#ccffffff"));
		        		holder.playTime.setTextColor(Color.parseColor("#ccffffff"));
						holder.orderIcon.setImageResource(R.drawable.program_live_icon);
					}
				}else {
	        		holder.programName.setTextColor(Color.parseColor("#ccffffff"));
	        		holder.playTime.setTextColor(Color.parseColor("#ccffffff"));
					holder.orderIcon.setImageResource(R.drawable.program_live_icon);
				}
				view.setOnClickListener(new ActionClickListener(this));
				
				break;
			case 2://预告
				// Upcoming rows use grey text. Subscription state -1 or 1 shows the plain clock
				// and 2 shows the set clock. Any other value leaves whatever icon the recycled
				// view had.
				holder.playTime.setTextColor(Color.parseColor("#63636b"));
				holder.programName.setTextColor(Color.parseColor("#63636b"));
				int subscribeState = AlarmHelper.getSubscribeState(context, curData.id, part.getNextProgramPlayTimeData().start_time, getDateString(dayOffset));
				if(subscribeState == -1 || subscribeState == 1)
				{
					holder.orderIcon.setImageResource(R.drawable.program_clock_icon);
				}else if(subscribeState == 2)
				{
					holder.orderIcon.setImageResource(R.drawable.program_clocked_icon);
				}
				
				holder.orderIcon.setOnClickListener(new ProgramItemClickListener(this,curData,part));
				
				break;
		}
		// Shows "start-end", for example "08:00-09:00", or nothing when start_time is empty.
		if(part != null) {			
			
			if (part.start_time.length() <= 0) {
				holder.playTime.setText("");
			}else {
				holder.playTime.setText(part.start_time+ "-" + part.end_time);
			}
			String testNetSteamName = part.name;
	        if(testNetSteamName != null)
	        {	
				holder.programName.setText(testNetSteamName);
	        }else
	        	holder.programName.setText("");
		}else {	
			holder.programName.setText("");
			holder.playTime.setText("暂无节目信息");
		}
	
		return view;
	}

	//直播 执行方法
	final void playLive() {
		// Wraps radioDetails.radio in a one-item RadioListData and plays index 0. Nothing happens
		// until setRadioDetails has been called.
		if(radioDetails != null) {
			BaseListData list = new RadioListData();
			list.mList.add(radioDetails.radio); 
			PlayerEngine.getInstance().play(list, 0, context);
		}
	}
	


	//更新UI
	public void toggleSelection(View view, int position) {  
	    // Tapping the selected position again clears the selection to -1; any other position
	    // becomes the selection.
	    if(position!=selectedPosition){  
	      selectedPosition = position;  
	    }else{  
	      selectedPosition = -1;  
	    }  
	    this.notifyDataSetChanged();  
	  
	}

	//回看
	private void playReplay(ProgramData programData, int position) {
		// Programs without a playback_url are ignored. Otherwise the row position is passed as the
		// play index into radioDetails.
		if (programData != null && !"".equals(programData.playback_url)) {

			PlayerEngine.getInstance().play(radioDetails, position, context);
		}
	}
	
	/**
	 * Captures the program and position at bind time, so the click acts on the row as it was
	 * bound.
	 */
	private class PositionClickListener implements OnClickListener {
		int position;
		ProgramData programData;

		PositionClickListener(ProgramAdapter adapter, ProgramData programData, int position) {
			this.position = position;
			this.programData = programData;
		}
		@Override
		public void onClick(View v) {
			playReplay(programData, position);
		}
	}
	
	private class ActionClickListener implements OnClickListener {

		ActionClickListener(ProgramAdapter adapter) {
			
		}
		@Override
		public void onClick(View v) {
			
			playLive();
		}
	}
	
    /**
     * Opens the subscribe dialog for the playing item and this upcoming program.
     */
    private class ProgramItemClickListener implements OnClickListener {
    	ProgramData programData;
    	GeneralBaseData baseData;
        ProgramItemClickListener(ProgramAdapter adapter,GeneralBaseData base,ProgramData part) {
        	programData = part;
        	baseData = base;
        	
        }

		@Override
		public void onClick(View v) {
			
			showSubscribeDialog(baseData,programData);
		}
    }

	@Override
	public void onClick(View view) {
	}
	
	private static class ProgramViewHolder
	{
		TextView programName;//播放名称
		ImageView orderIcon;//预约播放图标
		TextView playTime;//播放时间
	}


	/**
	 * Converts "HH:mm" start_time to seconds since midnight: "08:30" gives 8*3600+30*60 = 30600. A
	 * null program, or a time with fewer than two colon-separated parts, gives 0.
	 */
	private int getStartSeconds(ProgramData programData) {

		int start = 0;
		
		if(programData != null) {
			
			int hour = 0;
			int minute = 0;
			
			String time[] = programData.start_time.split(":");

			if (time.length >= 2) {

				hour = CommUtils.parseInt(time[0]);
				minute = CommUtils.parseInt(time[1]);
			}

			start = hour * 3600 + minute * 60;
		}

		return start;
	}
	
	/**
	 * Same conversion for end_time: "23:59" gives 86340, and null or malformed input gives 0.
	 */
	private int getEndSeconds(ProgramData programData){

		int end = 0;
		
		if(programData != null) {
			int hour = 0;
			int minute = 0;
			String time[] = programData.end_time.split(":");

			if (time.length >= 2) {

				hour = CommUtils.parseInt(time[0]);
				minute = CommUtils.parseInt(time[1]);
			}
			
			end = hour * 3600 + minute * 60;
		}

		return end;
	}
	


	/**
	 * Formats a date as yyyy-MM-dd. 0 gives today's date; any other value adds exactly one day, so
	 * both 1 and 2 give tomorrow.
	 */
	private String getDateString(int nextDay) {
		
		if(nextDay == 0)
		{
			java.util.Date dt = new java.util.Date();
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String curDate = sdf.format(dt);
			return curDate;
		}
		else
		{
			java.util.Date dt = new java.util.Date();
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(dt);
			gc.add(GregorianCalendar.DATE, 1);
			dt = gc.getTime();
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nextDate = sdf.format(dt);
			return nextDate;
		}
	}

	private void showOrderDialog(boolean isOrder) {
		String orderMessage =null;
				
			// isOrder chooses between the add and cancel messages.
			orderMessage = isOrder?context.getString(R.string.is_add_order):context.getString(R.string.is_cancel_order);
		MessageDialog m = new MessageDialog(context,"温馨提示", orderMessage, "取消", "确定", "", null, new EnsureClickListener(), new CacelClickListener(), null,null,true);
		m.show();
	}	
	
	//预约确认窗口
	private class EnsureClickListener implements MessageDialog.ClickCallback
	{
		@Override
		public void onClicked(View v) {
					
		}
	}
	
	private class CacelClickListener implements MessageDialog.ClickCallback
	{
		@Override
		public void onClicked(View v) {
			
		  	
		}
	}
	
	
	/**
	 * 展示订阅提示框
	 * @param baseData
	 * @param programData
	 */
	private void showSubscribeDialog(GeneralBaseData baseData,ProgramData programData)
	{
		// The dialog text depends on the current state: subscribe for -1 or 1, unsubscribe for 2,
		// and empty for any other value. Confirming runs AlbumAlarmClickListener; the left button
		// has no listener.
		String alarmTitle = "";
		int subscribeState = AlarmHelper.getSubscribeState(context, baseData.id, programData.getNextProgramPlayTimeData().start_time, getDateString(dayOffset));
		if(subscribeState == -1 || subscribeState == 1)
		{
			alarmTitle = context.getResources().getString(R.string.radio_subscribe_title);
		}else if(subscribeState == 2)
		{
			alarmTitle = context.getResources().getString(R.string.radio_unsubscribe_title);
		}
		if(programData != null )
		{
			ConfirmDialog albumAlarmDialog = new ConfirmDialog(context);
			albumAlarmDialog.setContentText(alarmTitle);
			albumAlarmDialog.setLeftButton(context.getString(R.string.cancel), (DialogListeners.LeftClickListener) null);
			albumAlarmDialog.setRightButton(context.getString(R.string.ok), new AlbumAlarmClickListener(this,baseData,programData));
			albumAlarmDialog.show();
		}

	}
	

	/**
	 * Toggles the alarm and then reads the state back with the same key used in getView. It toasts
	 * "已订阅" when the state is 2, otherwise "已取消". The row icon updates only on its next bind.
	 */
	private class AlbumAlarmClickListener implements DialogListeners.RightClickListener
	{
		GeneralBaseData baseData;
		ProgramData mData;
		
		AlbumAlarmClickListener(ProgramAdapter adapter, GeneralBaseData baseData,ProgramData mData)
		{
			this.mData = mData;
			this.baseData = baseData;
		}

		@Override
		public void onClick(View v) {
			
			AlarmHelper.toggleAlarm(context, baseData.id, mData.getNextProgramPlayTimeData().start_time, getDateString(dayOffset));          		
    		String title = AlarmHelper.getSubscribeState(context, baseData.id, mData.getNextProgramPlayTimeData().start_time, getDateString(dayOffset)) == 2 ? "已订阅":"已取消";
    		Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Clears the selection and redraws, whichever position is passed.
	 */
	public void clearSelection(View view, int position) {

		selectedPosition = -1;
		this.notifyDataSetChanged();

	}

	/** 
	 * @param programs the programs to set
	 */
	public void setPrograms(ArrayList<ProgramData> programs , int dayOffset) {
		// Does not notify the list, so callers must call notifyDataSetChanged themselves.
		// dayOffset changes the date used for alarms.
		this.programs = programs;
		this.dayOffset = dayOffset;
	}
	public void setRadioDetails(RadioDetailsPageData radioDetails) {
		// Needed by playLive and playReplay; until it is set, taps on live and replay rows do
		// nothing.
		this.radioDetails = radioDetails;
	}
}
