package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import cn.pelsarix.chinaradio.dialog.ConfirmDialog;

/** Leaving the app: the back key on a main screen asks, then exits; the exit broadcast exits too. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    @Test
    public void backOnTheMainScreenAsksAndExits() {
        Activity home = Phone.launch(MainActivity.class, new Intent());
        back(home);
        Dialog ask = Phone.dialog(ConfirmDialog.class);
        assertEquals(home.getString(R.string.exit_tip), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.textView2).performClick();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancellingTheQuestionStays() {
        Activity home = Phone.launch(MainSpecialCustomActivity.class, new Intent());
        back(home);
        Phone.dialog(ConfirmDialog.class).findViewById(R.id.textView1).performClick();
        assertFalse(home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backWithTheDrawerOpenClosesTheDrawer() {
        Activity home = Phone.launch(MainSimplyUnCustomActivity.class, new Intent());
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_drawer).performClick();
        assertTrue(slid(drawer, true));
        back(home);
        assertTrue(slid(drawer, false));
        assertNull(Phone.dialog(ConfirmDialog.class));
        assertFalse(home.isFinishing());
    }

    @Test
    public void theExitBroadcastEndsTheApp() {
        Phone.broadcast(new Intent("cn.pelsarix.chinaradio.action.exit").setPackage("cn.pelsarix.chinaradio"));
        Phone.pass(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Lets the drawer slide frame by frame until it is open (or closed). */
    private static boolean slid(DrawerLayout drawer, boolean open) {
        return Phone.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    private static void back(Activity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.pass(100);
    }
}
