/*
 * Shows one system message's title, content and relative time. newInstance passes the message as a
 * Serializable under "data", and loadData reads it back. Links in the content are rebuilt as spans
 * that open through ActivityNavigator instead of using URLSpan's own click action.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;

public class SystemMsgDetailFragment extends LayoutFragment {

    private TextView contentView;
    private TextView titleView;
    private TextView timeView;

    private SystemMsgBean msgBean;

    public static BaseFragment newInstance(SystemMsgBean msg) {
        BaseFragment fragment = new SystemMsgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_msg_detail;
    }

    @Override
    public void initViews() {
        contentView = rootView.findViewById(R.id.tv_content);
        titleView = rootView.findViewById(R.id.tv_title);
        timeView = rootView.findViewById(R.id.tv_time);
    }

    @Override
    public void loadData() {
        // If the arguments or the "data" entry are missing, msgBean stays null and no text is set.
        Bundle args = getArguments();
        if (args != null) {
            msgBean = (SystemMsgBean) args.getSerializable("data");
        }

        if (msgBean != null) {
            contentView.setText(msgBean.content);
            CharSequence content = contentView.getText();
            // Links are rewritten only when the TextView gives its text back as Spannable.
            // Otherwise the content is shown as set.
            if (content instanceof Spannable) {
                int end = content.length();
                Spannable sp = (Spannable) content;
                // The spans and their positions are read from the original text, because the
                // builder's copy is cleared next.
                URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);

                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.clearSpans();//should clear old spans
                for (URLSpan span : spans) {
                    // Each URLSpan is replaced by a UrlClickSpan over the same start and end
                    // positions.
                    style.setSpan(new UrlClickSpan(span.getURL()), sp.getSpanStart(span),
                            sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                contentView.setText(style);
            }
            titleView.setText(msgBean.title);
            // The time string is parsed to milliseconds and then shown as relative time in
            // DateUtils mode 1.
            timeView.setText(DateUtils.getRelativeTime(CommUtils.parseTimeMillis(msgBean.time), 1));
        }

    }

    /**
     * Opens its stored URL with ActivityNavigator in the enclosing fragment's activity, passing
     * empty strings for the two remaining arguments.
     */
    private class UrlClickSpan extends ClickableSpan {

        private String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ActivityNavigator.openActionWebPage(getActivity(), url, "", "");
        }
    }
}
