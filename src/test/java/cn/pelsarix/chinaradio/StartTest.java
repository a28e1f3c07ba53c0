package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app's start, as a new and as a returning user, for each edition's main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final PrintStream quiet = new PrintStream(new ByteArrayOutputStream());

    @Test
    public void chineseEditionOpensMainActivityWithTheServersCategoriesAsTabs() {
        Activity home = AppStart.run(quiet, 0);
        assertTrue(home instanceof MainActivity);
        ViewPager pager = home.findViewById(R.id.container);
        assertTrue(pager.getAdapter().getCount() > 3);
        List<String> shown = Phone.texts(home);
        for (String category : new String[] {"新闻", "音乐", "文化"}) {
            assertTrue(category + " in " + shown, shown.contains(category));
        }
    }

    @Test
    public void otherEditionsOpenTheirOwnMainScreens() {
        assertTrue(AppStart.run(quiet, 1) instanceof MainSimplyUnCustomActivity);
    }

    @Test
    public void specialEditionOpensMainSpecialCustomActivity() {
        assertTrue(AppStart.run(quiet, 2) instanceof MainSpecialCustomActivity);
    }

    @Test
    public void secondStartGoesFromTheSplashStraightToTheMainScreen() {
        AppStart.run(quiet, 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Phone.launch(Welcome.class, new Intent(Intent.ACTION_MAIN));
        Phone.follow(MainActivity.class);
    }

    @Test
    public void decliningThePrivacyDialogShowsItsTipAndGoesNoFurther() {
        Welcome welcome = Phone.launch(Welcome.class, new Intent(Intent.ACTION_MAIN));
        Phone.tap(welcome, R.id.cancel);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.law_cancel_tip).getVisibility());
        Phone.pass(5000);
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Phone.tap(welcome, R.id.confirm);
        Phone.tap(welcome, R.id.ok);
        Phone.grantPermissions(welcome);
        Phone.follow(IntroduceActivity.class);
    }

    @Test
    public void denyingAPermissionAsksForItInTheSettingsInsteadOfStayingOnTheSplash() {
        Welcome welcome = Phone.launch(Welcome.class, new Intent(Intent.ACTION_MAIN));
        Phone.tap(welcome, R.id.ok);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(Phone.texts(welcome).contains(welcome.getString(R.string.pls_open_permission_in_settings)));
    }
}
