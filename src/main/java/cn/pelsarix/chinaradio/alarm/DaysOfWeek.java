package cn.pelsarix.chinaradio.alarm;

import java.util.Calendar;

/**
 * 闹钟重复的星期：第 0 位是星期一……第 6 位是星期日；为 0 时只响一次。
 */
public final class DaysOfWeek {
    private final int days;

    public DaysOfWeek(int days) {
        this.days = days;
    }

    public boolean isRepeating() {
        return days != 0;
    }

    /** 从 c 那天起到下一个要响的日子还有几天（当天要响为 0）；不重复时为 -1 */
    public int getNextAlarm(Calendar c) {
        // Calendar 的星期一为 2、星期日为 1，换成第 0 位星期一
        int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int dayCount = 0; dayCount < 7; dayCount++) {
            if ((days & (1 << ((today + dayCount) % 7))) != 0) {
                return dayCount;
            }
        }
        return -1;
    }
}
