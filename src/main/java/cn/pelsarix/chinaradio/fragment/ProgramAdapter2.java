/*
 * Lists a station's programs with name, time range and an alarm clock icon, and lets the user add
 * or cancel an alarm for a program. Each icon's state comes from AlarmHelper for the station the
 * player is currently playing, the program's next start time and tomorrow's date. Tapping the icon
 * goes through ProgramClickListener; showAlarmDialog asks for confirmation and passes the station
 * and program to AlarmClickListener. The list comes from the constructor or setData, and
 * setDetailsPage supplies the data that playProgram gives the player engine.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.MessageDialog;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.alarm.AlarmHelper;
import cn.zalvaza.engine.PlayerEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProgramAdapter2 extends BaseAdapter implements View.OnClickListener {
    Context context;
    private BaseFragment callback;

    private RadioDetailsPageData detailsPage;
    private ArrayList<ProgramData> programs = new ArrayList<ProgramData>();

    public ProgramAdapter2(Context context, ArrayList<ProgramData> list, BaseFragment callback) {
        super();
        this.context = context;
        this.callback = callback;
        programs = list;
    }

    /**
     * Keeps a row's views in the view's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView timeView;
        ImageView clockIcon;//闹钟图标
    }

    /**
     * Converts start_time to seconds since midnight from its first two colon-separated parts. For
     * example, "08:30" gives 8*3600 + 30*60 = 30600. Null data, or a string with fewer than two
     * parts, gives 0, and any seconds part is ignored.
     */
    private int getStartSeconds(ProgramData data) {
        int startHour = 0;
        int startMinute = 0;
        int startSeconds = 0;
        if (data != null) {
            String[] timeAry = data.start_time.split(":");
            if (timeAry != null && timeAry.length >= 2) {
                startHour = CommUtils.parseInt(timeAry[0]);
                startMinute = CommUtils.parseInt(timeAry[1]);
            }
            startSeconds = startHour * 60 * 60 + startMinute * 60;
        }
        return startSeconds;
    }

    @Override
    public int getCount() {
        // A null program list counts as empty.
        int count = 0;
        if (programs != null) {
            count = programs.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ProgramData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDetailsPage(RadioDetailsPageData detailsPage) {
        this.detailsPage = detailsPage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //取出当前节目
        final ProgramData item = programs.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.new_item_play_live_replay, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.play_live_program_name);
            holder.clockIcon = (ImageView) convertView.findViewById(R.id.play_live_replay_order);
            holder.timeView = (TextView) convertView.findViewById(R.id.play_live_play_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Alarm state is checked against the station the player engine is currently playing, not
        // against a station held by this adapter.
        GeneralBaseData g = PlayerEngine.getInstance().getCurPlayData();
        // getDateString(1) gives tomorrow's date, so the lookup is for tomorrow's airing of the
        // program.
        int ret = AlarmHelper.getSubscribeState(context, g.id, item.getNextProgramPlayTimeData().start_time, getDateString(1));
        // -1、1：未预约；2：已预约
        if (ret == -1 || ret == 1) {
            holder.clockIcon.setImageResource(R.drawable.program_clock_icon);
        } else if (ret == 2) {
            holder.clockIcon.setImageResource(R.drawable.program_clocked_icon);
        }
        // The listener is replaced on every bind, so a recycled row acts on the program it
        // currently shows.
        holder.clockIcon.setOnClickListener(new ProgramClickListener(this, g, item));

        if (item != null) {
            // An empty start_time leaves the time blank; otherwise the text is start and end
            // joined by "-", for example "08:00-09:00".
            if (item.start_time.length() <= 0) {
                holder.timeView.setText("");
            } else {
                holder.timeView.setText(item.start_time + "-" + item.end_time);
            }
            String s = item.name;
            if (s != null) {
                holder.nameView.setText(s);
            } else {
                holder.nameView.setText("");
            }
        } else {
            holder.nameView.setText("");
            holder.timeView.setText("暂无节目信息");
        }

        holder.nameView.setTextColor(Color.parseColor("#63636b"));
        holder.timeView.setTextColor(Color.parseColor("#63636b"));

        return convertView;
    }

    /**
     * Works like getStartSeconds but on end_time; for example, "23:59" gives 23*3600 + 59*60 =
     * 86340.
     */
    private int getEndSeconds(ProgramData data) {
        int endHour = 0;
        int endMinute = 0;
        int endSeconds = 0;
        if (data != null) {
            String[] timeAry = data.end_time.split(":");
            if (timeAry != null && timeAry.length >= 2) {
                endHour = CommUtils.parseInt(timeAry[0]);
                endMinute = CommUtils.parseInt(timeAry[1]);
            }
            endSeconds = endHour * 60 * 60 + endMinute * 60;
        }

        return endSeconds;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Index 0 gives today's date and any other index gives tomorrow's, both formatted as
     * yyyy-MM-dd. Adding one day through the calendar carries over month and year ends.
     */
    String getDateString(int index) {
        String currTime = "";
        if (index == 0) {
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currTime = sdf.format(d);
        } else {
            Date date = new Date();
            GregorianCalendar gcal = new GregorianCalendar();
            gcal.setTime(date);
            gcal.add(GregorianCalendar.DAY_OF_MONTH, 1);
            date = gcal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currTime = sdf.format(date);
        }

        return currTime;
    }

    /**
     * Only swaps the list reference: index is not used and no notifyDataSetChanged is issued, so
     * the caller has to refresh the list.
     */
    public void setData(ArrayList<ProgramData> aList, int index) {
        programs = aList;
    }

    private void playProgram(ProgramData item, int position) {
        // Playback starts only when playback_url is not empty. The engine receives detailsPage and
        // the row position, so setDetailsPage must have been called first.
        if (!"".equals(item.playback_url)) {
            PlayerEngine.getInstance().play(detailsPage, position, context);
        }
    }

    /**
     * 弹出添加或取消预约的确认框
     */
    void showAlarmDialog(final GeneralBaseData g, final ProgramData item) {

        // Uses the same lookup as getView: states -1 and 1 ask to add an alarm, state 2 asks to
        // cancel it, and any other value leaves the message empty.
        int ret = AlarmHelper.getSubscribeState(context, g.id, item.getNextProgramPlayTimeData().start_time, getDateString(1));
        String message = "";
        if (ret == -1 || ret == 1) {
            message = "是否添加预约";
        } else if (ret == 2) {
            message = "是否取消预约";
        }

        if (item != null) {
            // AlarmClickListener receives the station and program the confirmed choice acts on.
            new MessageDialog(this.context, "温馨提示", message, "取消", "确定", "",
                    null, new NoOpClickListener(this),
                    new AlarmClickListener(this, g, item), null, null
                    , true).show();
        }
    }
}
