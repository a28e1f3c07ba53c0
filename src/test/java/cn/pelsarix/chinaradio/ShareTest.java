package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

        ShareDialog.setNextResult(new Sharer.Result());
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
        ShareDialog.setNextResult(new Sharer.Result());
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
        Phone.pass(100);
        return Phone.dialog(ShareDialog3.class);
    }

    private static Intent page(String tag) {
        return new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra(SimpleActivity.TAG_EXTRA, tag);
    }

    /** Taps the settings row that recommends the app, which opens the share sheet. */
    private static Dialog recommend(Activity settings) {
        Phone.tap(Phone.find(settings.getWindow().getDecorView(), settings.getString(R.string.recommended)));
        Phone.pass(100);
        return Phone.dialog(ShareDialog2.class);
    }
}
