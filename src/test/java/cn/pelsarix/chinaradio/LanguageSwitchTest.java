package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pelsarix.chinaradio.dialog.ConfirmDialogWithIcon;
import cn.pelsarix.chinaradio.language.LanguageSettings;

/** The switch to the Chinese edition from the toolbar of the other editions' main screens. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    @Test
    public void theSimpleEditionSwitchesToTheChineseEdition() {
        Activity home = Phone.home(1);
        assertEquals("1", LanguageSettings.getLanguageId(home));
        ask(home).findViewById(R.id.imagebutton2).performClick();
        switchedToChinese(home);
    }

    @Test
    public void theSpecialEditionAsksAndSwitchesOnlyWhenTold() {
        Activity home = Phone.home(2);
        String language = LanguageSettings.getLanguageId(home);
        ask(home).findViewById(R.id.imagebutton1).performClick();
        Phone.pass(100);
        assertFalse(home.isFinishing());
        assertEquals(language, LanguageSettings.getLanguageId(home));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ask(home).findViewById(R.id.imagebutton2).performClick();
        switchedToChinese(home);
    }

    /** Taps the language button of the toolbar: a dialog asks "是否进入中文版？". */
    private static Dialog ask(Activity home) {
        home.findViewById(R.id.iv_toolBar_gps).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialogWithIcon && dialog.isShowing());
        assertTrue(Phone.texts(home).contains("是否进入中文版？"));
        return dialog;
    }

    /** The Chinese values the language list gave are stored, and the Chinese main screen starts anew. */
    private static void switchedToChinese(Activity home) {
        assertTrue(home.isFinishing());
        assertEquals("2", LanguageSettings.getLanguageId(home));
        assertEquals(LanguageSettings.MODE_DEFAULT, LanguageSettings.getEditionMode(home));
        assertEquals("1", LanguageSettings.getTid(home));
        Intent restart = Phone.started(MainActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity chinese = Phone.launch(MainActivity.class, restart);
        assertTrue(LanguageSettings.isChinese(chinese));
        assertTrue(Phone.until(() -> Phone.texts(chinese).contains("新闻")));
    }
}
