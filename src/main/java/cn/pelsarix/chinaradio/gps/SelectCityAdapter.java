/*
 * Feeds an expandable list of cities grouped by first letter. loadCities splits
 * CityLocationUtils.provinceCities into city names and wraps each in a DataHolder with pinyin and
 * initials. It sorts the cities with Chinese collation, buckets them under each first letter in
 * cityMap, and sorts the letters. Group positions index into letters and child positions into that
 * letter's bucket. setData installs the three collections directly instead of loading them.
 * getCities exposes the flat sorted list.
 */
package cn.pelsarix.chinaradio.gps;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.soltetro.utils.CityLocationUtils;
import cn.soltetro.utils.FirstLetterUtil;
import cn.soltetro.utils.PinyinConverter;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * 选择城市
 */
public class SelectCityAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Maps each first letter to its cities. Each bucket keeps the sorted order of cities because
     * entries are appended in that order.
     */
    private HashMap<String, ArrayList<DataHolder>> cityMap = new HashMap<String, ArrayList<DataHolder>>();
    /**
     * Group order for the list: group position n is letters.get(n).
     */
    private ArrayList<String> letters = new ArrayList<String>();
    private ArrayList<DataHolder> cities = new ArrayList<>();

    public SelectCityAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<DataHolder> getCities() {
        return cities;
    }

    public void loadCities(){
        // Only odd-indexed "-" segments are kept, each a "、"-separated run of names. For example,
        // "A-x、y-B-z" keeps "x、y" and "z", giving the names x, y, z. The trailing empty piece
        // after the last "、" is dropped by split.
        String[] provinces = CityLocationUtils.provinceCities.split("-");
        StringBuilder buffer = new StringBuilder();
        for (int i = 1; i < provinces.length; i += 2) {
            buffer.append(provinces[i]);
            buffer.append("、");
        }
        String[] arrays = buffer.toString().split("、");
        cities = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            DataHolder data = new DataHolder(arrays[i]);
            cities.add(data);
        }
        // Sorting before bucketing means every bucket is already in collation order once filled.
        Collections.sort(cities, new CityComparator());


        for (DataHolder city : cities) {
            String key = city.firstLetter;
            if (letters.contains(key)) {
                cityMap.get(key).add(city);
            } else {
                letters.add(key);
                ArrayList<DataHolder> items = new ArrayList<>();
                items.add(city);
                cityMap.put(key, items);
            }

        }

        // Letters are collected in the order of their first appearance among the sorted cities.
        // This sort puts the groups themselves into letter order.
        Collections.sort(letters, new LetterComparator());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String letter = letters.get(groupPosition);
        // Resolves the group position to its letter, then the child position within that letter's
        // bucket.
        return cityMap.get(letter).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_elist_sub, null);
        TextView tv = (TextView) convertView.findViewById(R.id.item_sub);
        DataHolder data = (DataHolder) getChild(groupPosition, childPosition);
        tv.setText(data.text);
        // Each child row is tagged with its DataHolder so a click handler can read the city from
        // the view.
        convertView.setTag(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String letter = letters.get(groupPosition);
        return cityMap.get(letter).size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return letters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return letters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_elist_title, null);
        TextView tv = (TextView) convertView.findViewById(R.id.item_title);
        tv.setText(getGroup(groupPosition).toString());
        // A clickable header consumes its own touches, so tapping it is not handled by the list as
        // a group click.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * Observers are not stored, so calling notifyDataSetChanged on this adapter reaches no
     * attached list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }


    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when no letters are loaded.
        return false;
    }


    /**
     * Returns -1 for a letter that is not present. It returns 0 only when letters is null, which
     * setData can cause.
     */
    public int indexOfLetter(String letter) {
        if (letters != null)
            return letters.indexOf(letter);
        return 0;
    }


    public static class DataHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        public String text;
        public String pinyin;
        public String firstLetter;
        public String firstLetterAll;

        /**
         * One name gets fixed pinyin and initials. Every other name is converted: firstLetter
         * comes from the first character only, and firstLetterAll from the whole name, lowercased.
         */
        public DataHolder(String text) {
            this.text = text;
            if (TextUtils.equals("重庆",text)){
                this.pinyin = "chongqing";
                this.firstLetter = "C";
                this.firstLetterAll = "cq";
            }else{
                this.pinyin = PinyinConverter.getInstance(SolteTroApplication.mContext).toPinyin(text);
                this.firstLetter = FirstLetterUtil.getFirstLetters(text.substring(0, 1));
                this.firstLetterAll = FirstLetterUtil.getFirstLetters(text).toLowerCase();
            }

        }

        /**
         * Joins the name and the lowercase initials with a space, so a substring search matches
         * either. For example, text "X" with initials "ab" gives "X ab". Full pinyin is not
         * included.
         */
        public String getSearchStr() {
            return this.text + " " + this.firstLetterAll;
        }
    }

    /**
     * Serializable bundle of the same three collections that setData accepts, in the same roles.
     */
    public static class dataSave implements Serializable {
        private static final long serialVersionUID = 1L;
        public HashMap<String, ArrayList<DataHolder>> hashMap;
        public ArrayList<String> keys;
        public ArrayList<DataHolder> holders;
    }

    /**
     * Replaces all three collections by reference, bypassing loadCities. The three are expected to
     * agree: every letter must be a key of the map.
     */
    public void setData(HashMap<String, ArrayList<DataHolder>> tempCityMap,
            ArrayList<String> tempLetters, ArrayList<DataHolder> tempCities) {
         this.cityMap = tempCityMap;
         this.letters = tempLetters;
         this.cities = tempCities;
    }



    public class CityComparator implements Comparator<DataHolder> {
        @Override
        public int compare(DataHolder lhs, DataHolder rhs) {
            // Ranks names by Chinese-locale collation and reduces the result to -1, 0 or 1. A new
            // Collator is fetched on every comparison.
            Collator instance = Collator.getInstance(Locale.CHINA);
            if (instance.compare(lhs.text, rhs.text) < 0) {
                return -1;
            }
            else if (instance.compare(lhs.text, rhs.text) > 0) {
                return 1;
            }
            return 0;
        }
    }

    public class LetterComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Same ordering rule as CityComparator, applied to the group letters.
            Collator instance = Collator.getInstance(Locale.CHINA);
            if (instance.compare(lhs, rhs) < 0) {
                return -1;
            }
            else if (instance.compare(lhs, rhs) > 0) {
                return 1;
            }
            return 0;
        }
    }

}
