package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.soltetro.utils.SolteTroProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The exception log viewer over SolteTroProvider: list, detail, delete, stats, export, clear. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionLogTest {

    @Test
    public void eachLoggedExceptionIsARowAndATapShowsItWhole() {
        AllExcListActivity log = open();
        ListView list = log.findViewById(R.id.loglist);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(Phone.rows(list).get(0).endsWith("| GeTui action: 10001"));
        Phone.tapItem(list, 2);
        Intent detail = shadowOf(log).getNextStartedActivity();
        AllExcDetailActivity page = Phone.launch(AllExcDetailActivity.class, detail);
        assertEquals("NullPointerException", ((TextView) page.findViewById(R.id.exc_name)).getText().toString());
        assertEquals("at PlayActivity.onCreate", ((TextView) page.findViewById(R.id.exc_content)).getText().toString());
    }

    @Test
    public void aLongPressAsksAndOkDeletesThatRowOnly() {
        AllExcListActivity log = open();
        ListView list = log.findViewById(R.id.loglist);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(log).contains("是否确定删除这一项？"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(50);
        List<String> rows = Phone.rows((ListView) log.findViewById(R.id.loglist));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).endsWith("GeTui action: 10001") && rows.get(1).endsWith("NullPointerException"));
    }

    @Test
    public void statsCountEachNameAndClearEmptiesTheLog() {
        AllExcListActivity log = open();
        SolteTroProvider.insertExc("NullPointerException", "at SearchActivity.onCreate");
        shadowOf(log).clickMenuItem(2);
        assertTrue(Phone.texts(log).contains("Summary: GeTui action: 10001: 1 GeTui action: 10002: 1 NullPointerException: 1"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(log).clickMenuItem(1);
        assertEquals(0, ((ListView) log.findViewById(R.id.loglist)).getAdapter().getCount());
        assertEquals(0, log.getContentResolver().query(SolteTroProvider.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void exportWritesEveryRowToNqLogAndSaysWhere() throws Exception {
        AllExcListActivity log = open();
        shadowOf(log).clickMenuItem(3);
        File file = new File(Environment.getExternalStorageDirectory(), "nq_log/SolteTroException.log");
        assertTrue(Phone.texts(log).contains("Save data in " + file.getPath()));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals("at PlayActivity.onCreate", lines.get(7));
        assertTrue(lines.get(6).startsWith("NullPointerException: "));
    }

    @Test
    public void anEmptyLogHasNothingToExport() {
        AllExcListActivity log = open();
        shadowOf(log).clickMenuItem(1);
        shadowOf(log).clickMenuItem(3);
        assertTrue(Phone.texts(log).contains("No data to save"));
    }

    @Test
    public void withNoStorageMountedNothingIsExportedAndTheDialogSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AllExcListActivity log = open();
        shadowOf(log).clickMenuItem(3);
        assertTrue(Phone.texts(log).contains("No data to save"));
    }

    /** Three exceptions logged the way the app logs them, then the viewer. */
    private static AllExcListActivity open() {
        SolteTroProvider.insertExc("GeTui action: 10001", "");
        SolteTroProvider.insertExc("GeTui action: 10002", "");
        SolteTroProvider.insertExc("NullPointerException", "at PlayActivity.onCreate");
        return Phone.launch(AllExcListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllExcListActivity.class));
    }
}
