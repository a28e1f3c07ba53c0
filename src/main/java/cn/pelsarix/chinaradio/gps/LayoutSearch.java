/*
 * Provides a search overlay over a list of place entries. It inflates its own layout with an input
 * box, a result list and a "no result" label. Each text change is trimmed and matched as a
 * substring against DataHolder.getSearchStr. When the new text extends the previous text, only the
 * current results are re-filtered; otherwise the full candidate list from setResults is scanned.
 * show and hide toggle the overlay together with the soft keyboard, and hide also clears the
 * query.
 */
package cn.pelsarix.chinaradio.gps;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ViewBackgroundHelper;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

import java.util.ArrayList;

/**
 * The view is its own text watcher, focus listener and click listener, so all input events land on
 * the methods below.
 */
public class LayoutSearch extends RelativeLayout implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    
    
    
    private ListView resultList;
    private TextView noResultText;
    /**
     * The full list searched whenever the query is not a continuation of the previous text.
     */
    private ArrayList<SelectCityAdapter.DataHolder> candidates;
    private Context context;
    private EditText searchEdit;
    private ResultAdapter resultAdapter;
    private ImageView clearButton;
    /**
     * Text as it was just before the latest edit. It is captured untrimmed in beforeTextChanged.
     */
    private String lastText;
    private View rootView;
    
    /**
     * Keeps a reference to the caller's list rather than a copy. The listener receives row clicks,
     * and each row view carries its DataHolder as its tag.
     */
    public void setResults(ArrayList<SelectCityAdapter.DataHolder> candidates, AdapterView.OnItemClickListener listener) {
        this.candidates = candidates;
        
        resultList.setOnItemClickListener(listener);
    }
    
    private class ResultAdapter extends BaseAdapter {
        
        private ArrayList<SelectCityAdapter.DataHolder> items = new ArrayList<>();
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        /**
         * An empty result hides the list and shows the "no result" label. Otherwise the list is
         * shown and refreshed.
         */
        public void setItems(ArrayList<SelectCityAdapter.DataHolder> newItems) {
            items = newItems;
            
            if(items.size() <= 0) {
                resultList.setVisibility(View.GONE);
                showNoResult();
            }else{
                resultList.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                hideNoResult();
            }
        }
        
        public ArrayList<SelectCityAdapter.DataHolder> getItems() {
            return items;
        }
        
        @Override
        public SelectCityAdapter.DataHolder getItem(int position) {
            return items.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when Android supplies one. New rows always come from createItemView,
            // so the cast to TextView holds.
            if(convertView == null) {
                convertView = createItemView();
            }
            TextView tv = (TextView)convertView;
            SelectCityAdapter.DataHolder data = getItem(position);
            tv.setText(data.text);
            // The tag lets the click listener passed to setResults read the matched entry from the
            // clicked view.
            convertView.setTag(data);
            return convertView;
        }
        
        private View createItemView() {
            TextView tv = new TextView(context);
            // Row height is 50 dp converted to pixels, with an 18 dp left padding, so rows scale
            // with screen density.
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommUtils.dip2px(context, 50)));
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.default_text_0));
            ViewBackgroundHelper.setBackground(tv, getResources().getDrawable(R.drawable.selector_color_list));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(CommUtils.dip2px(context, 18), 0, 0, 0);
            return tv;
        }
    }
    
    public LayoutSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LayoutSearch(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void showNoResult() {
        noResultText.setVisibility(View.VISIBLE);
    }
    
    private void hideNoResult() {
        noResultText.setVisibility(View.GONE);
    }

    
    
    @Override
    public void afterTextChanged(Editable e) {
        // Trimmed first, so whitespace-only input counts as empty and hides both the list and the
        // "no result" label.
        String str = e.toString().trim();
        Tool.getLogger().debug("search afterTextChanged >>" + str + "<<" + TextUtils.isEmpty(str));
        if(TextUtils.isEmpty(str)) {
            resultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            return;
        }
        ArrayList<SelectCityAdapter.DataHolder> newList;
        // If the new query starts with the old one, every entry containing the new query also
        // contains the old one. The current results are then a superset, so they are re-filtered
        // instead. For example, "bj" to "bjs" filters the current rows, while "bjs" to "bj" does a
        // full search.
        if(!TextUtils.isEmpty(lastText) && str.indexOf(lastText) == 0) {
            newList = filterCities(str);
        }else{
            newList = searchCities(str);
        }
        resultAdapter.setItems(newList);
        Tool.getLogger().debug("search afterTextChanged " + str + " -- " + lastText);
    }
    
    private ArrayList<SelectCityAdapter.DataHolder> filterCities(String str) {
        ArrayList<SelectCityAdapter.DataHolder> list = new ArrayList<>();
        for(SelectCityAdapter.DataHolder holder:resultAdapter.getItems()) {
            if(holder.getSearchStr().indexOf(str) >= 0) {
                list.add(holder);
            }
        }
        return list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        
        Tool.getLogger().debug("search beforeTextChanged " + s + " -- " + arg1 + " -- " + arg2);
        // Runs before the edit is applied, so lastText holds the pre-edit text that
        // afterTextChanged compares against.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        
        Tool.getLogger().debug("search onTextChanged " + s + " -- " + arg1 + " -- " + arg2 + " -- " + arg3);
    }
    
    private ArrayList<SelectCityAdapter.DataHolder> searchCities(String str) {
        Tool.getLogger().debug("search afterTextChanged getSearchResult ");
        ArrayList<SelectCityAdapter.DataHolder> list = new ArrayList<>();
        for(SelectCityAdapter.DataHolder holder:candidates) {
            if(holder.getSearchStr().indexOf(str) >= 0) {
                Tool.getLogger().debug("search afterTextChanged getSearchResult add " + holder.text);
                list.add(holder);
            }
        }
        return list;
    }
    
    @Override
    public void onFocusChange(View v, boolean focused) {
        Tool.getLogger().debug("search onFocusChange " + focused);
    }
    
    /**
     * Shows the overlay, focuses the input and toggles the soft keyboard so typing can start at
     * once.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Clearing the text fires afterTextChanged with an empty query, which hides the result views
     * before the overlay itself is hidden.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchEdit.setText("");
        resultList.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }
    
    private void initViews() {
        // Because inflate is given this view as root, it attaches the layout here and returns this
        // view. rootView is therefore this overlay.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_search, this);
        resultList = (ListView) rootView.findViewById(R.id.listView_result);
        noResultText = (TextView) rootView.findViewById(R.id.no_result);
        
        resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);
        
        searchEdit = (EditText) rootView.findViewById(R.id.editText);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        
        clearButton = (ImageView) rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clear:
            // Clearing the field runs the watcher, which hides both the result list and the "no
            // result" label.
            searchEdit.setText("");
            break;
        default:
            break;
        }
        
    }

}
