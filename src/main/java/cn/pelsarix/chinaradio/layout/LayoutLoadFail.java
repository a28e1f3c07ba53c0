package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;

/**
 * Error and empty view of the list pages: an image and a text for a load state code. A tap calls
 * the retry listener and hides the view.
 */
public class LayoutLoadFail extends LinearLayout {
    /**
     * Text per code: 0 load failed, 1 no network, 2 empty, 3 no favourites, 4 no downloaded
     * files, 5 no downloading tasks, 6 no search result, 7 no recordings, 8 empty county list.
     */
    private static final int[] TEXTS = {R.string.load_fail, R.string.load_fail_no_net, R.string.no_show,
            R.string.no_collection, R.string.no_downloaded, R.string.no_downloading,
            R.string.no_search_result, R.string.no_record, R.string.no_show};

    OnRetryListener retryListener;
    private ImageView imageView;
    private TextView textView;

    public LayoutLoadFail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.default_bg); // covers the rows under it
        imageView = new ImageView(context);
        addView(imageView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        setOnClickListener(new LayoutLoadFailClickListener(this));
        setVisibility(GONE);
    }

    public void setReloadListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void showError(int code) {
        boolean known = code >= 0 && code < TEXTS.length;
        showEmpty(known && code >= 2 ? R.drawable.ic_load_live_no_comment : R.drawable.ic_load_fail,
                known ? TEXTS[code] : R.string.load_fail);
    }

    public void showEmpty(int drawable, int text) {
        imageView.setImageResource(drawable);
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * The load went through: no error to show.
     */
    public void showFail() {
        hide();
    }

    /**
     * Rows are on their way or shown: no error to show.
     */
    public void showLoading() {
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
