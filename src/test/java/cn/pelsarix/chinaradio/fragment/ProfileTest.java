package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pelsarix.chinaradio.ImageEditActivity;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.utils.UserManager;
import server.ContentServer;

/** Profile setup: avatar from the gallery or the camera through the choose-photo dialog, nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void galleryPictureIsCroppedUploadedAndShownAndTheNicknameSaved() throws Exception {
        SimpleActivity profile = openProfile();
        Phone.tap(profile, R.id.iv_head);
        Phone.tap(profile, R.id.textView2);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(profile)));
        crop(profile);

        assertTrue(Phone.until(() -> !ContentServer.records("files").isEmpty()));
        assertEquals("/img/u_demo@example.com.jpg", ContentServer.records("files").get(0).getString("path"));
        Phone.until(() -> profile.findViewById(R.id.btn_finish).isEnabled());
        assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.iv_head)).getDrawable());

        AccountTest.type(profile, R.id.et_nickname, "小明");
        Phone.tap(profile, R.id.btn_finish);
        assertTrue(Phone.until(profile::isFinishing));
        assertTrue(Phone.until(() -> "小明".equals(UserManager.getInstance().getNickname())));
    }

    @Test
    public void chooseDialogCancelStartsNothingAndCameraPictureIsUploaded() throws Exception {
        SimpleActivity profile = openProfile();
        Phone.tap(profile, R.id.iv_head);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Phone.tap(profile, R.id.textView3);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        Phone.tap(profile, R.id.iv_head);
        Phone.tap(profile, R.id.textView1);
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the file the app's FileProvider names as "external"
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", ""));
        ImageIO.write(new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB), "png", shot);
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(profile);
        assertTrue(Phone.until(() -> !ContentServer.records("files").isEmpty()));
    }

    @Test
    public void tooLongNicknameClosesThePageWithoutSavingIt() {
        SimpleActivity profile = openProfile();
        AccountTest.type(profile, R.id.et_nickname, "一二三四五六七八九十一二三四");
        assertFalse(profile.findViewById(R.id.btn_finish).isEnabled());
        Phone.tap(profile, R.id.btn_finish);
        assertTrue(profile.isFinishing());
        UserManager.getInstance().refreshUserInfo();
        assertTrue(Phone.until(() -> UserManager.getInstance().getNickname() != null));
        assertEquals("演示用户", UserManager.getInstance().getNickname());
    }

    private static SimpleActivity openProfile() {
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.until(() -> UserManager.getInstance().isLogin());
        SimpleActivity profile = AccountTest.open(SimpleActivity.personalInfoTag);
        while (shadowOf(profile).getNextStartedActivityForResult() != null) {
        }
        return profile;
    }

    /** ImageEditActivity crops what the page sends it, and the page gets its answer. */
    private static void crop(Activity profile) {
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    private static Uri picture(Activity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "picked.png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }
}
