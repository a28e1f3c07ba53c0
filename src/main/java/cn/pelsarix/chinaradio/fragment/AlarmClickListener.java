/*
 * Dialog click callback that schedules an alarm for the next airing of one program, then tells the
 * ProgramAdapter2 its data changed so the list redraws.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.pelsarix.chinaradio.alarm.AlarmHelper;

import app.dialog.MessageDialog.ClickCallback;

class AlarmClickListener implements ClickCallback {
    final ProgramAdapter2 fragment;
    final GeneralBaseData data;
    final ProgramData program;

    AlarmClickListener(ProgramAdapter2 fragment, GeneralBaseData data, ProgramData program) {
        this.fragment = fragment;
        this.data = data;
        this.program = program;
    }

    @Override
    public void onClicked(View v) {
        // Name, id and url come through the BaseData cast; the time is the start of the program's
        // next play slot, passed with the adapter's getDateString(1).
        AlarmHelper.addAlarm(this.fragment.context, ((BaseData)data).name, this.program.name,
                this.program.getNextProgramPlayTimeData().start_time, ((BaseData)data).id, ((BaseData)data).url, this.fragment.getDateString(1));
        this.fragment.notifyDataSetChanged();
    }
}
