package cn.pelsarix.chinaradio.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;

/**
 * The floating ball over other apps: a tap widens it, a tap on the wide ball opens the language
 * settings, it narrows by itself after 3 s, and a screen of the app that comes up hides it.
 * (No screen of the app asks to show it: BaseAppCmpatActivity hides it on every resume.)
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWideBallOpensTheLanguageSettings() {
        View ball = shownBall();
        ball.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.VISIBLE, ball.findViewById(R.id.iv_show).getVisibility());
        ball.findViewById(R.id.iv_show).performClick();
        assertEquals(View.VISIBLE, ball.findViewById(R.id.iv_hide).getVisibility());
        Intent page = Phone.started(SimpleActivity.class);
        assertEquals(SimpleActivity.languageSettingTag, page.getStringExtra(SimpleActivity.TAG_EXTRA));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theWideBallNarrowsAfterThreeSeconds() {
        View ball = shownBall();
        ball.findViewById(R.id.iv_hide).performClick();
        assertTrue(FloatingBall.getInstance(app).isExpanded());
        Phone.pass(3100);
        assertEquals(View.GONE, ball.findViewById(R.id.iv_show).getVisibility());
        assertEquals(View.VISIBLE, ball.findViewById(R.id.iv_hide).getVisibility());
    }

    @Test
    public void aScreenOfTheAppHidesTheBall() {
        View ball = shownBall();
        Phone.launch(SimpleActivity.class, new Intent(app, SimpleActivity.class)
                .putExtra(SimpleActivity.TAG_EXTRA, SimpleActivity.settingTag));
        assertFalse(windowViews().contains(ball));
    }

    private View shownBall() {
        FloatingBall.getInstance(app).show();
        List<View> views = windowViews();
        assertEquals(1, views.size());
        return views.get(0);
    }

    private List<View> windowViews() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(windows)).getViews();
    }
}
