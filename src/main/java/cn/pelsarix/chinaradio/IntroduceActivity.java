/*
 * Shows a four-page swipeable introduction with a row of indicator dots under it. Every page uses
 * the same layout and differs only in its welcome image. onCreate binds the views and calls
 * setupPager, which inflates the pages into pageViews, gives that same list to IntroPagerAdapter
 * and then builds one dot per page. Page changes and the start button are handled by listener
 * objects that receive this activity, and updateDots and goToMain are package-visible. goToMain
 * clears the first-run flag and then opens either language selection or the main page.
 */
package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.util.ArrayList;

public class IntroduceActivity extends BaseAppCmpatWithoutLanuageActivity {
    ArrayList<View> pageViews = new ArrayList<View>();
    ViewPager viewPager;
    ImageView startButton;
    private IntroPagerAdapter pagerAdapter;
    boolean finishing = false;
    private ViewGroup pageIndicator;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_introduce);
        ImageView displayImage = (ImageView) findViewById(R.id.bg_image);
        startButton = (ImageView) findViewById(R.id.startMain);
        pageIndicator = (ViewGroup) findViewById(R.id.page_indicator);
        displayImage.setScaleType(ImageView.ScaleType.FIT_XY);
        setupPager();
    }

    @Override
    protected void onDestroy() {
        // Setting the adapter to null drops the pager's hold on the page views before the activity
        // goes away.
        super.onDestroy();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    /**
     * Consumes every key. Back finishes the activity, and all other keys are swallowed without
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
        }
        return true;
    }

    /**
     * Rebuilds the indicator from scratch: one ImageView per page, with 10 dp padding left and
     * right and none above or below, then dot 0 is highlighted. With no pages the array is empty,
     * so updateDots loops zero times and never divides by the page count.
     */
    private void createDots() {
        pageIndicator.removeAllViews();
        int size = pageViews.size();
        dots = new ImageView[size];
        int padding = CommUtils.dip2px(this, 10.0F);
        int bottom = 0;
        int top = 0;

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(padding, top, padding, bottom);
            dots[i] = imageView;
            pageIndicator.addView(dots[i]);
        }
        updateDots(0);
    }

    /**
     * The first-run flag is written as false before navigating, so it stays cleared even though
     * this activity finishes right after. Language selection opens when either the secondary
     * language or the language id is empty, and the main page opens only when both are set.
     */
    final void goToMain() {
        AppPreferences.putBoolean(this, Welcome.getFirstRunVersion(), false);
        String addLan = LanguageSettings.getLanguage2(this);
        String tid = LanguageSettings.getLanguageId(this);
        if (TextUtils.isEmpty(addLan) || TextUtils.isEmpty(tid)) {
            ActivityNavigator.openLanguageSelectPage(this);
        } else {
            ActivityNavigator.openMainPageByMode(this);
        }
        finish();
    }

    public void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.ppt_pager);
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // This count must match the positions createPageView handles (0 to 3). Any other position
        // would add a null view.
        int pageSum = 4;
        for (int i = 0; i < pageSum; i++) {
            View pageView = createPageView(layoutInflater, i);
            pageViews.add(pageView);
        }
        // The adapter holds this same list object, so getCount always reflects the current
        // contents of pageViews.
        pagerAdapter = new IntroPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        CommUtils.setupViewPager(viewPager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Dots are built only after the pager and its pages exist, because updateDots needs a
        // non-null dots array and a non-empty pageViews.
        createDots();
        startButton.setOnClickListener(new IntroduceClickListener(this));
    }

    /**
     * Keeps every page alive in the list and only attaches it to or detaches it from the
     * container, so swiping back reuses the same view.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        private ArrayList<View> pages;

        public IntroPagerAdapter(ArrayList<View> pageViews) {
            this.pages = pageViews;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returning the view itself as the key is what makes the identity check in
            // isViewFromObject match.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Field initializers run before onCreate, so this listener already exists when setupPager
     * registers it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new IntroducePageListener(this);

    private void setPageBackground(View pageView, int resId) {
        ImageView iv = (ImageView) pageView.findViewById(R.id.bg_image);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        CommUtils.setImageResource(iv, resId);
    }

    /**
     * All four positions inflate ppt_layout1 and set a different background. Positions outside
     * 0..3 return null.
     */
    private View createPageView(LayoutInflater layoutInflater, int position) {
        View pageView = null;
        if (position == 0) {
            pageView = layoutInflater.inflate(R.layout.ppt_layout1, null);
            setPageBackground(pageView, R.drawable.bg_welcome1);
        } else if (position == 1) {
            pageView = layoutInflater.inflate(R.layout.ppt_layout1, null);
            setPageBackground(pageView, R.drawable.bg_welcome2);
        } else if (position == 2) {
            pageView = layoutInflater.inflate(R.layout.ppt_layout1, null);
            setPageBackground(pageView, R.drawable.bg_welcome3);
        } else if (position == 3) {
            pageView = layoutInflater.inflate(R.layout.ppt_layout1, null);
            setPageBackground(pageView, R.drawable.bg_welcome4);
        }
        return pageView;
    }

    /**
     * Highlights the dot at position modulo the page count, so with 4 pages position 5 lights dot
     * 1, and every other dot shows the plain image. Returns early if createDots has not run yet.
     */
    final void updateDots(int position) {
        if (dots == null) {
            return;
        }
        int size = dots.length;
        for (int i = 0; i < size; i++) {
            if (i == position % pageViews.size()) {
                CommUtils.setImageResource(dots[i], R.drawable.ic_welcome_dot_1);
            } else {
                CommUtils.setImageResource(dots[i], R.drawable.ic_welcome_dot_0);
            }
        }
    }

    @Override
    public boolean isFullSrceen() {
        return true;
    }

}
