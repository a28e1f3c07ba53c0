package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.dialog.UpgradeDialog;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.UpdateService;
import server.ContentServer;

/** The app's self-update: getConf offers a new APK, the main screen asks, downloads and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private final PrintStream quiet = new PrintStream(new ByteArrayOutputStream());
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOfferedUpdateIsDownloadedAndInstalled() {
        MainActivity home = (MainActivity) startWithUpdate("0", 0);
        Button button = Phone.dialog(UpgradeDialog.class).findViewById(R.id.btn_upgrade);
        assertEquals(home.getString(R.string.update_immediately), button.getText().toString());
        download(home, button);
        assertTrue(new File(FileUtils.getDownloadPath(), "NetRadio.apk").length() > 0);

        // A new phone has not let the app install packages: its settings page asks first.
        button.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:cn.pelsarix.chinaradio", settings.getDataString());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/NetRadio.apk"));
    }

    @Test
    public void aForcedUpdateCanOnlyBeInstalledOrLeaveTheApp() {
        Activity home = startWithUpdate("1", 2);
        UpgradeDialog dialog = Phone.dialog(UpgradeDialog.class);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        Button button = dialog.findViewById(R.id.btn_upgrade);
        download(home, button);
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        dialog.onBackPressed();
        Phone.pass(100);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anOptionalUpdateCanBeInstalledOrClosed() {
        Activity home = startWithUpdate("0", 1);
        UpgradeDialog dialog = Phone.dialog(UpgradeDialog.class);
        Button button = dialog.findViewById(R.id.btn_upgrade);
        download(home, button);
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        dialog.findViewById(R.id.iv_close).performClick();
        Phone.pass(100);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private Activity startWithUpdate(String force, int language) {
        JSONObject conf = ContentServer.action("getConf").getJSONArray("result").getJSONObject(0);
        conf.put("fullapk", "http://127.0.0.1:" + HostApplication.port + "/page/NetRadio.apk");
        conf.put("force", force);
        // As on a phone: unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return AppStart.run(quiet, language);
    }

    /** The user taps "update": the screen binds UpdateService, which downloads once bound. */
    private void download(Activity home, Button button) {
        Intent bind = new Intent(app, UpdateService.class);
        UpdateService service = Robolectric.buildService(UpdateService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, UpdateService.class), service.new UpdateBinder());
        button.performClick();
        service.onBind(bind);
        assertTrue(Phone.until(() -> home.getString(R.string.install).equals(button.getText().toString())));
    }
}
