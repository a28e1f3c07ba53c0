package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the content-server stand-in starts (HostApplication), the app starts
 * from its launcher activity as on a new phone, and a user passes the privacy consent and the
 * permissions, looks through the guide, picks the first language the server offers and reaches the
 * main screen. Every screen it reaches is printed. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startAsANewUser() {
        run(System.out, 0);
    }

    /** Runs the first start, picking the language at the given place; returns the main screen. */
    public static android.app.Activity run(PrintStream out, int language) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Welcome welcome = Phone.launch(Welcome.class, launcher);
        Phone.show(out, welcome, "privacy dialog");
        Phone.tap(welcome, R.id.ok);
        Phone.grantPermissions(welcome);
        Phone.pass(500);
        Phone.show(out, welcome, "consent given, permissions granted");

        IntroduceActivity guide = Phone.follow(IntroduceActivity.class);
        ViewPager pages = guide.findViewById(R.id.ppt_pager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            Phone.pass(100);
            Phone.show(out, guide, "page " + (i + 1) + " of " + pages.getAdapter().getCount());
        }
        Phone.tap(guide, R.id.startMain);

        SelectLanguageActivity pick = Phone.follow(SelectLanguageActivity.class);
        GridView grid = pick.findViewById(R.id.gridView);
        Phone.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > language);
        Phone.show(out, pick, "languages from the server");
        Phone.tapItem(grid, language);
        Phone.show(out, pick, "language " + (language + 1) + " picked");
        Phone.tap(pick, R.id.btn_ok);

        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> main = (Class<? extends android.app.Activity>) ActivityNavigator.getLaunchModeClass(pick);
        android.app.Activity home = Phone.follow(main);
        Phone.pass(3000);
        Phone.show(out, home, "main screen");
        return home;
    }
}
