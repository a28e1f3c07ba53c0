/*
 * Schedules an alarm for a program's next airing when the dialog's right button is pressed, then
 * redraws the adapter. The context and day offset come from the owning ProgramListAdapter, the
 * channel id, name and URL come from the channel data, and the start time comes from the program's
 * next play slot.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.pelsarix.chinaradio.alarm.AlarmHelper;
import cn.pelsarix.chinaradio.dialog.DialogListeners;

class AlbumAlarmClickListener implements DialogListeners.RightClickListener {
	final ProgramListAdapter owner;
	final GeneralBaseData data;
	final ProgramData program;

	AlbumAlarmClickListener(ProgramListAdapter owner, GeneralBaseData data, ProgramData program) {
		this.owner = owner;
		this.data = data;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		Context context = owner.context;
		String channelName = data.name;
		String programName = program.name;
		String start_time = program.getNextProgramPlayTimeData().start_time;
		String id = data.id;
		String url = data.url;
		AlarmHelper.addAlarm(context, channelName, programName, start_time, id, url,
				      owner.getDateString(owner.dayOffset));
		owner.notifyDataSetChanged();
	}
}
