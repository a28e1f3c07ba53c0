package cn.pelsarix.chinaradio.gps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The A-Z bar beside the city list: touching a letter tells the listener, and the letter shows
 * large in the middle for a moment.
 */
public class LayoutIndexes extends FrameLayout {

    public interface IndexChangeListener {
        void onLetterSelected(String letter);

        void onTouchDown();

        void onTouchUp();
    }

    String[] letters = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    int itemHeight = 0;
    LinearLayout indexBar;
    IndexChangeListener indexListener;
    private TextView selectedText;
    private Handler handler = new IndexMessageHandler(this);

    public LayoutIndexes(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        for (String letter : letters) {
            TextView tv = new TextView(context);
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            indexBar.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
        indexBar.setOnTouchListener(new IndexTouchListener(this));
        // IndexTouchListener leaves the touch unconsumed: a clickable bar keeps the gesture, so
        // the moves and the lift that follow the press reach the listener too.
        indexBar.setClickable(true);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        selectedText = new TextView(context);
        selectedText.setGravity(Gravity.CENTER);
        selectedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        selectedText.setTextColor(Color.WHITE);
        selectedText.setBackgroundColor(0x99000000);
        selectedText.setVisibility(View.GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        addView(selectedText, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setOnIndexListener(IndexChangeListener listener) {
        indexListener = listener;
    }

    /** Shows the letter; it hides again a second later unless another is chosen. */
    void selectLetter(String letter) {
        selectedText.setText(letter);
        selectedText.setVisibility(View.VISIBLE);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    void clearSelection() {
        selectedText.setVisibility(View.GONE);
    }
}
