/*
 * Lets the user pick the app language from a grid filled by CNGetLanguageListPage through
 * handler3, preselecting the entry whose id matches the system language. setData stores the list,
 * sets selectedIndex and scrolls the grid to it; a selectedIndex of -1 means nothing is chosen.
 * updateTexts shows the OK button and the title in the chosen language. confirmSelection saves the
 * choice to LanguageSettings, applies it and opens the main page.
 */
package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.CNGetLanguageListPage;
import cn.soltetro.protocol.CNGetLanguageListPageData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.util.ArrayList;

public class SelectLanguageActivity extends BaseAppCmpatWithoutLanuageActivity {
    GridView gridView;
    LanguageAdapter adapter;

    CNGetLanguageListPage languagePage;

    /**
     * Holds the position in the adapter's list of the chosen language, or -1 before any is chosen.
     */
    int selectedIndex = -1;
    boolean firstLoad = true;
    private Handler handler3 = new SelectLanguageHandler(this);
    /**
     * Replaced in onCreate by the system language id before the list is requested, so setData
     * matches against that id.
     */
    private String currentLanguageId = "1";

    @Override
    public boolean isFullSrceen() {
        return true;
    }

    @Override
    public boolean isShowFloatingBall() {
        return false;
    }

    private RelativeLayout rootLayout;
    private Button okButton;
    private TextView titleView2;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // Read before loadLanguageList, so the id is ready when the list arrives.
        currentLanguageId = LanguageSettings.getSystemLanguageId(this);
        initViews();
        loadLanguageList();
        // Takes effect only once selectedIndex is set; with no selection it returns at once.
        updateTexts();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_select_language);
        titleView2 = (TextView) findViewById(R.id.textView);
        okButton = (Button) findViewById(R.id.btn_ok);
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new LanguageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SelectLanguageItemClickListener(this));
        okButton.setOnClickListener(this);

    }

    private void confirmSelection() {
        // With no choice or no list loaded, a no-network message is shown instead of saving
        // anything.
        if (selectedIndex == -1 || adapter.getCount() == 0) {
            showToast(R.string.load_fail_no_net);
            return;
        }
        CNGetLanguageListPageData data = adapter.getItem(selectedIndex);
        // All four values come from the same list entry, and they are stored before initLanguage
        // runs and before the main page opens.
        LanguageSettings.setLanguage(this, data.getLan_name());
        LanguageSettings.setLanguageId(this, data.getLan_id());
        LanguageSettings.setEditionId(this, data.getEdition_id());
        LanguageSettings.setTid(this, data.getTid());
        // 更新语言环境
        initLanguage();
        // 跳转至主页
        ActivityNavigator.openMainPageByMode(this);
        // Finished so that going back does not return to the language picker.
        finish();
    }

    private void loadLanguageList() {
        languagePage = new CNGetLanguageListPage(this.handler3, this);
        languagePage.refresh("");
    }

    final void updateTexts() {
        if (selectedIndex == -1) {
            return;
        }
        CNGetLanguageListPageData localeDatea = adapter.getItem(selectedIndex);
        String localeId = localeDatea.getLan_id();
        // Texts are looked up with the chosen language's locale, so the button and title read in
        // that language before the choice is saved.
        if (localeId != null && !TextUtils.isEmpty(localeId)) {
            String okTxt = CommUtils.getStringByLocale(LanguageSettings.getLocaleById(this, localeId), R.string.ok, this);
            String titleTxt = CommUtils.getStringByLocale(LanguageSettings.getLocaleById(this, localeId), R.string.sl_languages, this);
            okButton.setText(okTxt);
            titleView2.setText(titleTxt);
        }
    }

    class LanguageAdapter extends BaseAdapter {
        private ArrayList<CNGetLanguageListPageData> items = new ArrayList<CNGetLanguageListPageData>();

        public void setData(ArrayList<CNGetLanguageListPageData> data) {
            // An empty list leaves the previous items and selection untouched.
            if (ListUtils.isNotEmpty(data)) {
                items = data;
                for(int i = 0; i < data.size(); i++){
                    // When several entries share the id, the last one wins. With no match,
                    // selectedIndex keeps its current value.
                    if(data.get(i).getLan_id().equals(currentLanguageId)){
                        selectedIndex = i;
                    }
                }
                notifyDataSetChanged();
                // Posted so the scroll runs after the grid has taken the new data.
                gridView.post(new ScrollToSelectedRunnable(SelectLanguageActivity.this));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CNGetLanguageListPageData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectLanguageActivity.this).inflate(R.layout.item_sl_language, null);
            }
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            // The listener is rebound on each bind so that a recycled cell reports its current
            // position.
            checkBox.setOnClickListener(new LanguageItemClickListener(SelectLanguageActivity.this, position));
            checkBox.setText(getItem(position).getLan_name());
            // Only the selected position is checked, and iv_checked is visible exactly when its
            // box is checked.
            checkBox.setChecked(position == selectedIndex);
            convertView.findViewById(R.id.iv_checked).setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
            return convertView;
        }

    }

}
