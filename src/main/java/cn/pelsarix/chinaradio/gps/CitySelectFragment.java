/*
 * Shows a city picker made of a GPS line, a list header with three history and nine hot-city
 * shortcuts, an expandable list of all cities with a letter index, and a search layout. initViews
 * builds the views and an empty adapter. loadData fills the adapter on a worker thread, and
 * message 1000 on handler then attaches it on the handler's thread. Every pick, whether from the
 * list, search, header or GPS line, goes through selectCity, which stores the city and closes the
 * activity. When the GPS line shows the failure text, a click restarts location through
 * LocationManager2, which is given the same handler.
 */
package cn.pelsarix.chinaradio.gps;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.soltetro.bean.LocationItem;
import cn.soltetro.utils.CityLocationUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.soltetro.utils.LocationManager2;
import cn.soltetro.utils.PinyinConverter;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.fragment.LayoutFragment;

import com.kobais.common.Tool;

import java.io.IOException;

/**
 * Use the {@link CitySelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CitySelectFragment extends LayoutFragment implements
        ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener {

    private TextView resultText;
    ExpandableListView cityList;
    SelectCityAdapter cityAdapter;
    private LayoutIndexes indexView;
    private TextView gpsText;
    private LayoutSearch searchLayout;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment. CityListHandler uses it to run list work off the loader thread.
     */
    Handler handler = new CityListHandler(this);

    public static CitySelectFragment newInstance() {
        CitySelectFragment fragment = new CitySelectFragment();
        return fragment;
    }

    /**
     * The GPS view is looked up lazily because this runs from onResume and from handler messages.
     * The colored span starts at index 6, which skips the six-character prefix GPS定位： so only the
     * city or the failure text is colored.
     */
    final void refreshGpsText() {
        if (gpsText == null) gpsText = (TextView) rootView.findViewById(R.id.gps);

        StringBuilder content = new StringBuilder();
        content.append("GPS定位：");
        String city = LocationItem.getInstance().getCity();
        content.append(TextUtils.isEmpty(city) ? "定位失败，点击再次尝试" : city);

        gpsText.setOnClickListener(CitySelectFragment.this);

        gpsText.setText(CommUtils.getColoredText(content, 6, content.length(), R.color.baseColor));
    }

    @Override
    public void loadData() {
        // Loading runs off the calling thread, and LoadCitiesTask posts message 1000 when it is
        // done. initViews must already have created cityAdapter and searchLayout, because
        // populateCities uses both.
        new Thread(new LoadCitiesTask(this)).start();
    }

    /**
     * 加载城市数据
     */
    final void populateCities() {
        // The serialized snapshot from the assets is used first. When it is missing or unreadable,
        // save is null and the adapter builds its data through loadCities instead.
        SelectCityAdapter.dataSave save = loadSavedCities();
        if (save != null) {
            Tool.logger().log("list- save != null");
            cityAdapter.setData(save.hashMap, save.keys, save.holders);
        }
        else
            cityAdapter.loadCities();

        searchLayout.setResults(cityAdapter.getCities(), this);
    }

    static final String CACHE_CITY_ALIAS = "_cityDatas_";

    private SelectCityAdapter.dataSave loadSavedCities() {
        SelectCityAdapter.dataSave save = null;
        try {
            // The asset is read with SerializationUtils and cast. Only IOException is caught, and
            // in that case the result stays null.
            save = (SelectCityAdapter.dataSave) SerializationUtils.readStream(getResources().getAssets().open(CACHE_CITY_ALIAS));
        }catch (IOException e) {
            e.printStackTrace();
        }

        return save;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    public void initViews() {
        resultText = (TextView)rootView.findViewById(R.id.resultText);
        cityList = (ExpandableListView)rootView.findViewById(R.id.listView);

        // The header is inflated without a parent and is added to the list below, before any
        // adapter is set on the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_select_city, null);
        TextView historyCity0 = (TextView) headerView.findViewById(R.id.city_his_0);
        TextView historyCity1 = (TextView) headerView.findViewById(R.id.city_his_1);
        TextView historyCity2 = (TextView) headerView.findViewById(R.id.city_his_2);
        historyCity0.setOnClickListener(this);
        historyCity1.setOnClickListener(this);
        historyCity2.setOnClickListener(this);

        headerView.findViewById(R.id.city_hot_0).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_1).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_2).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_3).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_4).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_5).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_6).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_7).setOnClickListener(this);
        headerView.findViewById(R.id.city_hot_8).setOnClickListener(this);

        // The array needs at least three entries, because indexes 0 to 2 are read unconditionally.
        String[] historyString = CityLocationUtils.getLocationHistory(getActivity());
        historyCity0.setText(historyString[0]);
        historyCity1.setText(historyString[1]);
        historyCity2.setText(historyString[2]);

        indexView = (LayoutIndexes) rootView.findViewById(R.id.indexLayout);
        indexView.setOnIndexListener(new CityIndexListener(this));

        cityList.addHeaderView(headerView);
        cityAdapter = new SelectCityAdapter(getActivity());

        searchLayout = (LayoutSearch)rootView.findViewById(R.id.layoutSearch);

        cityList.setOnChildClickListener(this);

        rootView.findViewById(R.id.resultText).setOnClickListener(this);
    }

    /**
     * Only rows tagged with a DataHolder count as cities. The result line reads text, a backslash,
     * then pinyin, for example 北京\beijing. Returning false leaves the default child-click handling
     * in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof SelectCityAdapter.DataHolder) {
            SelectCityAdapter.DataHolder holder = ((SelectCityAdapter.DataHolder)tag);

            resultText.setText(holder.text + "\\" + holder.pinyin);
            selectCity(holder.text);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resultText:
                searchLayout.show();
                break;
            case R.id.city_his_0:
            case R.id.city_his_1:
            case R.id.city_his_2:
            case R.id.city_hot_0:
            case R.id.city_hot_1:
            case R.id.city_hot_2:
            case R.id.city_hot_3:
            case R.id.city_hot_4:
            case R.id.city_hot_5:
            case R.id.city_hot_6:
            case R.id.city_hot_7:
            case R.id.city_hot_8:
                // History and hot-city shortcuts pass their own label, and an empty label is
                // ignored.
                String city = ((TextView) v).getText().toString();
                if (TextUtils.isEmpty(city)) return;
                selectCity(city);
                break;
            case R.id.gps:
                // Clicks are dropped while the line shows the locating text set by showLocating.
                if (gpsText.getText().toString().contains("定位中...")) return;
                // The compared text is exactly what refreshGpsText builds when no city is known,
                // so only the failure state starts a new locating run. Any other state passes an
                // empty city to selectCity.
                if (gpsText.getText().toString().equals("GPS定位：定位失败，点击再次尝试")) {
                    showLocating();
                    startLocating();
                } else
                    selectCity("");
                break;
        }
    }

    /**
     * The city is stored through CityLocationUtils before the activity finishes with a slide-right
     * transition.
     */
    private void selectCity(String city) {
        CityLocationUtils.setCity(city);
        ActivityNavigator.finishSlideRight(getActivity());
    }

    private void showLocating() {
        StringBuilder content = new StringBuilder();
        content.append("GPS定位：");
        content.append("定位中...");
        // The prefix GPS定位： is six characters and 定位中... is another six, so the colored span
        // covers indexes 6 to 12.
        gpsText.setText(CommUtils.getColoredText(content, 6, content.length(), R.color.default_text_2));
    }

    private void startLocating() {
        // A new LocationManager2 is built for each attempt and given handler. On that handler,
        // messages -1, 0 and 800 make refreshGpsText run again.
        LocationManager2 locationManager = new LocationManager2(getActivity(), handler);
        locationManager.start();
    }

    /**
     * Same handling as onChildClick, applied to plain AdapterView rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof SelectCityAdapter.DataHolder) {

            SelectCityAdapter.DataHolder holder = ((SelectCityAdapter.DataHolder)tag);

            resultText.setText(holder.text + "\\" + holder.pinyin);
            selectCity(holder.text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lines are rebuilt on every resume, so they follow the city stored by
        // CityLocationUtils.
        refreshGpsText();
        updateHint();
    }

    private void updateHint() {
        String city = CityLocationUtils.getCity();
        // For 重庆 the converter's result is bypassed with a fixed chongqing, because 重 has two
        // readings. The hint then reads 重庆\chongqing.
        String code = TextUtils.equals("重庆", city) ? "chongqing" : PinyinConverter.getInstance(getActivity()).toPinyin(city);

        resultText.setHint(city + "\\" + code);
    }

}
