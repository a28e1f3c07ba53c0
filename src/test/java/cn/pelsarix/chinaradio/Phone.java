package cn.pelsarix.chinaradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.soltetro.utils.SerializationUtils;
import cn.zalvaza.bean.HistoryPlayData;
import cn.zalvaza.engine.HistoryPlayManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app under Robolectric as a user of a phone would: lets the phone's time pass while the
 * app's background work runs, starts the activity the app asks for, answers a permission request,
 * taps views, and reads what a screen shows.
 */
public final class Phone {

    private Phone() {
    }

    /** Lets ms of the phone's time pass; the app's background threads get real time meanwhile. */
    public static void pass(int ms) {
        for (int t = 0; t < ms; t += 50) {
            step();
        }
    }

    /** Lets the phone's time pass until the condition holds (at most 20 s of it); true if it did. */
    public static boolean until(BooleanSupplier condition) {
        for (int t = 0; t < 20000; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private static void step() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Whether the play history, written by PlayNextTask's own thread, has the named entry first and its list
     * file reads back. Read as the files are: HistoryPlayManager's constructor would drop an entry whose
     * file is not written yet.
     */
    public static boolean playHistoryHeadedBy(String name) {
        Object saved = SerializationUtils.readFile(SolteTroApplication.gFileFolderHistoryPlay + "/historyPlay.dat");
        if (!(saved instanceof List) || ((List<?>) saved).isEmpty()) {
            return false;
        }
        HistoryPlayData first = (HistoryPlayData) ((List<?>) saved).get(0);
        return name.equals(first.name) && HistoryPlayManager.readListData(first.type, first.filePath) != null;
    }

    /** The activities launched in this test, closed when it ends (HostApplication.afterTest). */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Starts an activity as the launcher or the system would, up to resumed. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** Ends the activities a test left open, as the end of its process would stop their timers. */
    static void closeAll() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // already destroyed, or its app is gone
            }
        }
        launched.clear();
    }

    /** Waits for the app to start an activity of the given type, and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        return launch(type, started(type));
    }

    /**
     * Lets the app's requests in flight (BaseProtocolPage's "protocol-<action>" threads) have their answers
     * delivered, so that none lands in a later test.
     */
    public static void requestsDone() {
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("protocol-")));
        pass(100);
    }

    /** Waits for the app to start an activity of the given type and gives its intent, without starting it. */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError("the app started no " + type.getSimpleName());
        }
        return found[0];
    }

    /**
     * The language screen (SelectLanguageActivity) as a user reaches it from the start: picks the
     * language at the given place and returns the main screen of its edition.
     */
    public static Activity home(int language) {
        SelectLanguageActivity pick = launch(SelectLanguageActivity.class, new Intent());
        GridView grid = pick.findViewById(R.id.gridView);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > language);
        tapItem(grid, language);
        tap(pick, R.id.btn_ok);
        List<Class<? extends Activity>> mains = Arrays.asList(MainActivity.class, MainSimplyUnCustomActivity.class,
                MainSpecialCustomActivity.class);
        Activity home = follow(mains.get(LanguageSettings.getEditionMode(pick)));
        pass(1000);
        return home;
    }

    /** Delivers a broadcast as the system does: to each receiver the manifest declares for it. */
    public static void broadcast(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user grants what the activity asked for last. */
    public static void grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            view = dialog == null ? null : dialog.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    /** A finger on the view: the click reaches the nearest view, it or a parent, that takes clicks. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The dialog of the type that shows, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    public static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The texts a screen shows, top to bottom, with those of a dialog over it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The texts a view shows (a fragment's page, a row), top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** A user scrolls the list to its end: the last row comes into view, a finger drags up and lets go. */
    public static void drag(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        pass(100);
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /** The first text view under root that shows the text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What each row of a list shows (header and footer rows too): its texts joined by " | ". */
    public static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts, and the pictures it shows by their resource names. */
    public static void show(PrintStream out, Activity activity, String note) {
        out.println("== " + activity.getClass().getSimpleName() + (note.isEmpty() ? "" : " (" + note + ")"));
        List<String> shown = texts(activity);
        images(activity.getWindow().getDecorView(), shown);
        out.println("   " + String.join(" | ", shown));
    }

    private static void images(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (res > 0) {
                out.add("[" + view.getResources().getResourceEntryName(res) + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
