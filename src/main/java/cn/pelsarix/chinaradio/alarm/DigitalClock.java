/*
 * A LinearLayout that shows a time in its tv_time text view, always formatted as kk:mm. In live
 * mode it registers for time tick, time set and time zone broadcasts while attached, and reads the
 * system clock on each update; when not live it shows whatever calendar setTime supplies. A
 * settings observer also redraws on system setting changes. Inflation must finish before
 * attachment or setTime, since onFinishInflate creates the calendar and finds the view.
 */
package cn.pelsarix.chinaradio.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kobais.common.Tool;

import cn.pelsarix.chinaradio.R;

import java.util.Calendar;

public class DigitalClock extends LinearLayout {

    Calendar calendar;

    private static final String TWELVE_HOUR_FORMAT = "h:mm";

    private static Typeface clockTypeface;

    private TextView timeText;
    private ContentObserver observer;

    /**
     * Guards against registering or unregistering twice if attach or detach callbacks repeat.
     */
    private boolean attached;

    /**
     * Listens for changes to the 12/24 hour time format by the user.
     */
    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            useTwentyFourHour();
            updateTime();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Tool.logger().log("onAttachedToWindow " + this);
        if (attached) return;
        attached = true;

        // live should not change while attached: detach unregisters the time receiver only if live
        // is still true, matching what attach registered.
        if (live)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
        }

        observer = new SettingsObserver();
        // Passing true for descendants makes any change under Settings.System trigger onChange,
        // not only the time format setting.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, observer);

        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!attached) return;
        attached = false;
        if (live)
        {
            getContext().unregisterReceiver(timeReceiver);
        }
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Defaults to true; setLive must be called before the view is attached for the choice to
     * affect receiver registration.
     */
    boolean live = true;
    void setLive(boolean live)
    {
        this.live = live;
    }

    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);

    final Handler handler = new Handler();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The calendar is created and the time view found here, so updateTime must not run before
        // inflation finishes.
        timeText = (TextView) findViewById(R.id.tv_time);
        calendar = Calendar.getInstance();
        useTwentyFourHour();
    }

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Updates the displayed time from the calendar, refreshing it first when live.
     */
    final void updateTime() {

        // When not live the calendar is left as it is, so the time set by setTime stays on screen.
        if (live)
        {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        // At 9:05 in the evening, for example, this shows 21:05.
        CharSequence newTime = DateFormat.format(timeFormat, calendar);
        timeText.setText(newTime);
    }

    static class ToggleHolder {
        private String labelText;
        private String tagText;

        void setEnabledState(boolean enabled) {

        }
        void setRecordState(boolean enabled) {

        }
    }

    void setTypeface(Typeface tf) {
        timeText.setTypeface(tf);
    }

    void setTime(Calendar cald)
    {
        // Keeps a reference to the passed calendar, so later changes to it appear on the next
        // updateTime.
        calendar = cald;
        updateTime();
    }

    // format hours
    private String timeFormat;
    /**
     * Sets the pattern used by updateTime to kk:mm, a two-digit hour followed by two-digit
     * minutes.
     */
    private void useTwentyFourHour() {

        timeFormat = "kk:mm";
    }
}
