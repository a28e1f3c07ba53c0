/*
 * Wraps android.util.Log so each message carries a module name and the calling class and method.
 * The caller is found by walking a fresh stack trace for the wrapper's frame. Every method does
 * nothing while isDebug is false; in that case the level methods return 0. showLog splits long
 * text into chunks before logging it.
 */
package tv.danmaku.ijk.media.example.video;

import android.util.Log;

/**
 * 该工具整合了共用的日志输出
 * 与android.util.Log类的用法是一样的
 * 除此之外带上了类与方法等信息，便于精准定位至每行日志代码！
 *
 */
public class NewLogUtils {

    /**
     * Checked first by every public method; no Log call is made while it is false.
     */
    private static boolean isDebug;

    public static int d(String tag, String module, String log) {
        if (!isDebug)
            return 0;
        // The message is module, caller and text joined by underscores. For example,
        // d("T","net","hi") called from com.x.Main.load logs "net_com.x.Main_load()_hi" under tag
        // T.
        return Log.d( tag,module+"_"+ getClassMethodName("d") + "_" + log);
    }

    public static int e(String tag, String module, String log) {
        if (!isDebug)
            return 0;
        return Log.e( tag,module+"_"+ getClassMethodName("e") + "_" + log);
    }

    public static int i(String tag, String module, String log) {
        if (!isDebug)
            return 0;
        return Log.i( tag,module+"_"+ getClassMethodName("i") + "_" + log);
    }

    public static int v(String tag, String module, String log) {
        if (!isDebug)
            return 0;
        return Log.v( tag,module+"_"+ getClassMethodName("v") + "_" + log);
    }


    public static int w(String tag, String module, String log) {
        if (!isDebug)
            return 0;
        return Log.w( tag,module+"_"+ getClassMethodName("w") + "_" + log);
    }

    /**
     * 通过获取 堆栈信息 取得对应的类名与方法名！
     * 耗费少许性能
     */
    private static String getClassMethodName(String level) {
        // The trace starts with this method's own frame, then the level wrapper such as d, then
        // the wrapper's caller.
        StackTraceElement[] sts = (new Throwable()).getStackTrace();
        StackTraceElement st = null;

        for (int i = 0; i < sts.length; i++) {
            StackTraceElement tempST = sts[i];
            // Matching ignores case, and the first frame named after the level is taken to be the
            // wrapper.
            if (tempST.getMethodName().equalsIgnoreCase(level)) {
                // Needs two frames after the match. If the match is among the last two frames, the
                // loop keeps searching, and with no later match it falls through to "".
                if (i + 2 < sts.length) {
                    StackTraceElement next1 = sts[i + 1];
                    // If the next frame has the same name, for example a caller's own method d
                    // that forwards here, that frame is skipped and the one beyond it is reported.
                    if (next1.getMethodName().equalsIgnoreCase(level)) {
                        st = sts[i + 2];
                        break;
                    } else {
                        st = next1;
                        break;
                    }
                }
            }
        }

        // Without a caller, the prefix collapses, so d("T","m","x") logs "m__x".
        if (st == null)
            return "";

        String className = st.getClassName() + "_" + st.getMethodName() + "()";
        return className;
    }

    /**
     * Logs trimmed text in 4000-character pieces. For example, 9000 characters give pieces of
     * 4000, 4000 and 1000. Text that is empty after trimming logs nothing.
     */
    public static void showLog(String TAG, String str) {
        if (!isDebug)
            return;
        str = str.trim();
        int index = 0;
        int maxLength = 4000;
        String sub;
        while (index < str.length()) {
            if (str.length() <= index + maxLength) {
                sub = str.substring(index);
            } else {
                sub = str.substring(index, index + maxLength);
            }

            index += maxLength;
            // A null tag is replaced by "str" before the first piece is logged.
            if(TAG==null){
                TAG = "str";
            }
            // Each piece is trimmed again, so whitespace at a cut point is dropped from the
            // output.
            Log.d(TAG, sub.trim());
        }
    }



}
