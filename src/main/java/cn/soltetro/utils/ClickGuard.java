package cn.soltetro.utils;

/**
 * Filters a second tap that follows the first too quickly (a double tap opening a page twice).
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MILLIS = 500;
    private static long lastClickTime;

    /** True when this tap comes within MIN_INTERVAL_MILLIS of the last one taken. */
    public static synchronized boolean isRapidClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
