package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.soltetro.protocol.RadioData;

/** The share sheets: a target is chosen, its SDK answers (cancel unless set), the app tells the user. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private Activity detail;

    @Test
    public void sharingTheAppToFacebookTellsCancelThenSuccess() {
        Activity settings = Phone.launch(SimpleActivity.class, page(SimpleActivity.settingTag));
        Dialog sheet = recommend(settings);
        sheet.findViewById(R.id.iv_facebook).performClick();
        assertEquals(settings.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        ShareDialog.setNextResult(new Sharer.Result("post1"));
        recommend(settings).findViewById(R.id.iv_facebook).performClick();
        assertEquals(settings.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeiboShareComesBackToTheScreenWithItsResult() {
        ActivityController<SimpleActivity> settings = Robolectric.buildActivity(SimpleActivity.class, page(SimpleActivity.settingTag)).setup();
        WbShareHandler.setNextResult(0);
        recommend(settings.get()).findViewById(R.id.iv_sina).performClick();
        settings.newIntent(Phone.started(SimpleActivity.class));
        assertEquals(settings.get().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChineseSheetComposesAnImageBeforeItShares() {
        ShareDialog3 sheet = chineseSheet();
        sheet.findViewById(R.id.iv_facebook).performClick();
        assertEquals("正在加载图片请稍候", ShadowToast.getTextOfLatestToast());

        assertTrue(Phone.until(() -> sheet.findViewById(R.id.pb).getVisibility() == View.GONE));
        assertTrue(new File(ShareDialog3.shareImagePath).length() > 0);
        sheet.findViewById(R.id.ll_img).performClick();
        assertEquals(SimpleActivity.imageShowTag, Phone.started(SimpleActivity.class).getStringExtra(SimpleActivity.TAG_EXTRA));
        sheet.findViewById(R.id.iv_facebook).performClick();
        assertEquals(sheet.getContext().getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        ShareDialog.setNextResult(new Sharer.Result("post2"));
        sheet.findViewById(R.id.iv_facebook).performClick();
        assertEquals(sheet.getContext().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aTweetCarriesTheComposedImageAndItsReturnClosesTheSheet() {
        ShareDialog3 sheet = chineseSheet();
        assertTrue(Phone.until(() -> sheet.findViewById(R.id.pb).getVisibility() == View.GONE));
        sheet.findViewById(R.id.iv_twitter).performClick();
        ShadowActivity.IntentForResult tweet = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, tweet.intent.getAction());
        assertTrue(tweet.intent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("sharegeneral.png"));
        shadowOf(detail).receiveResult(tweet.intent, Activity.RESULT_OK, null);
        assertFalse(sheet.isShowing());
    }

    /** A Chinese user opens a station's page and taps its share button. */
    private ShareDialog3 chineseSheet() {
        RadioData radio = new RadioData();
        radio.id = "101";
        radio.name = "中国之声";
        ActivityNavigator.openRadio(Phone.home(0), radio);
        detail = Phone.follow(SimpleActivity.class);
        detail.findViewById(R.id.iv_2share).performClick();
        return (ShareDialog3) shown(ShareDialog3.class);
    }

    private static Intent page(String tag) {
        return new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra(SimpleActivity.TAG_EXTRA, tag);
    }

    /** Taps the settings row that recommends the app, which opens the share sheet. */
    private static Dialog recommend(Activity settings) {
        String name = settings.getString(R.string.recommended);
        View row = find(settings.getWindow().getDecorView(), name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return shown(ShareDialog2.class);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Phone.pass(100);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + ShadowDialog.getShownDialogs());
    }
}
