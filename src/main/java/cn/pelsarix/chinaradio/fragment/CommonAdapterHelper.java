/*
 * Turns lists of GeneralBaseData into the RecomBaseData rows that list adapters display, and
 * creates the holder view for each row type. toAdItems and buildRecomList wrap each entry in its
 * own RecomAdData holding one ContentGeneralBaseData and give it a numeric type. When the adapter
 * builds views, createItemLayout maps that type to a holder class. buildRecomList finishes with
 * resetDividers, which turns off the divider on the row just before each type-3 row.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.view.ViewGroup;

import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.ChapterHolder;
import cn.pelsarix.chinaradio.layout.ClassifyItem;
import cn.pelsarix.chinaradio.layout.CriUpdateHeadHolder;
import cn.pelsarix.chinaradio.layout.LayoutRecomAd21;
import cn.pelsarix.chinaradio.layout.LayoutRecomAd22;
import cn.pelsarix.chinaradio.layout.LayoutRecomAd5;
import cn.pelsarix.chinaradio.layout.LayoutRecomTwo;
import cn.pelsarix.chinaradio.layout.LiveCommentItem;
import cn.pelsarix.chinaradio.layout.LiveListItem;
import cn.pelsarix.chinaradio.layout.MostReadItem;
import cn.pelsarix.chinaradio.layout.RecomAdTitleItem;
import cn.pelsarix.chinaradio.layout.RecomItem;
import cn.pelsarix.chinaradio.layout.RecomLabelHolder;
import cn.pelsarix.chinaradio.layout.RecomLanguageItem;
import cn.pelsarix.chinaradio.layout.RecomSubjectHolder;
import cn.pelsarix.chinaradio.layout.RecomTitleHolder;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.layout.SearchMoreHolder;
import cn.pelsarix.chinaradio.layout.SelectedNewsChildItem;
import cn.pelsarix.chinaradio.layout.SelectedNewsItem;
import cn.pelsarix.chinaradio.layout.TextRecomHolder;

import com.kobais.common.Tool;

import java.util.ArrayList;

public class CommonAdapterHelper {

    /**
     * Chooses the holder class by type. Several types share a holder: 6 and 14 use
     * LayoutRecomAd21, 9 through 12 use LayoutRecomTwo, and 20 and 32 use ChapterHolder, the only
     * holder that also gets nItemStyle and position. Type 14 from buildRecomList and type 32 from
     * toAdItems therefore end up in LayoutRecomAd21 and ChapterHolder.
     */
    public static RecomItem createItemLayout(Context context, RecomBaseData data, int type, ViewGroup parent, int nItemStyle, int position) {
        Tool.getLogger().debug("CommonAdapterHelper getBaseLayout type " + type);
        RecomItem layout = null;
        switch (type) {
            case 3:
                layout = new RecomTitleHolder(context, parent, data);
                break;
            case 5:
                layout = new LayoutRecomAd5(context, parent, data);
                break;
            case 6:
            case 14:
                layout = new LayoutRecomAd21(context, parent, data);
                break;
            case 7:
                layout = new LayoutRecomAd22(context, parent, data);
                break;
            case 8:
                layout = new RecomLanguageItem(context, parent, data);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                layout = new LayoutRecomTwo(context, parent, data);
                break;
            case 13:
                layout = new RecomSubjectHolder(context, parent, data);
                break;
            case 17:
                layout = new SearchMoreHolder(context, parent, data);
                break;
            case 18:
                layout = new RecomLabelHolder(context, parent, data);
                break;
            case 19:
                layout = new TextRecomHolder(context, parent, data);
                break;
            case 20:
            case 32:
                layout = new ChapterHolder(context, parent, data, nItemStyle, position);
                break;
            case 34:
                layout = new RecommendMoreHolder(context, parent, data);
                break;
            case 36:
                // Type 36 creates no holder, so this method returns null for it and callers must
                // handle that.
                break;
            case 40:
                layout = new LiveListItem(context, parent, data);
                break;
            case 41:
                layout = new SelectedNewsItem(context, parent, data);
                break;
            case 42:
                layout = new SelectedNewsChildItem(context, parent, data);
                break;
            case 43:
                layout = new ClassifyItem(context, parent, data);
                break;
            case 44:
                layout = new MostReadItem(context, parent, data);
                break;
            case 45:
                layout = new LiveCommentItem(context, parent, data);
                break;
            case 50:
                layout = new CriUpdateHeadHolder(context, parent, data);
                break;
            // Any type not listed above falls here, including type 1.
            default:
                layout = new RecomAdTitleItem(context, parent, data);
                break;
        }

        return layout;
    }

    /**
     * Returns an empty list when ListUtils does not report the input as non-empty. Otherwise each
     * entry becomes its own type-32 row, which createItemLayout renders with ChapterHolder. When
     * bShowMore is true, one SearchMoreData with an empty title is appended after all rows. For
     * example, 3 entries with bShowMore give 4 items.
     */
    public static ArrayList<RecomBaseData> toAdItems(ArrayList<GeneralBaseData> list, boolean bShowMore) {
        ArrayList<RecomBaseData> items = new ArrayList<>();

        if (!ListUtils.isNotEmpty(list)) {
            return items;
        }
        if (list.size() > 0) {
            for (GeneralBaseData data : list) {
                RecomAdData adData = new RecomAdData();
                // The row is added before it is filled, which works because the list holds the
                // same object that is changed below.
                items.add(adData);
                ContentGeneralBaseData cData = new ContentGeneralBaseData();
                cData.data = data;

                adData.contentList.add(cData);
                adData.type = 32;
            }

            if (bShowMore) {
                SearchMoreData moreData = new SearchMoreData();
                moreData.title = "";
                items.add(moreData);
            }
        }

        return items;
    }


    /**
     * A null list gives an empty result. If every entry has type 1, every row gets type 14.
     * Otherwise, a positive type is forced onto each row, except that an entry of type 46 becomes
     * a "load more" row. A type of zero or less lets each entry's style type pick its layout
     * through getLayoutType.
     */
    public static ArrayList<RecomBaseData> buildRecomList(Context context, ArrayList<GeneralBaseData> list, int type) {
        ArrayList<RecomBaseData> items = new ArrayList<>();
        if (list != null) {
            int recomType = 1;
            // Checking the first element lets most mixed lists skip the counting loop.
            if (list.size() > 0 && list.get(0).type == 1) {   //全部为类型1时，做特殊处理
                // listNum loses one for each entry that is not type 1, so it equals size only when
                // all entries are type 1. For example, types [1,1,5] give listNum 2 against size
                // 3, so recomType stays 1.
                int listNum = list.size();
                for (GeneralBaseData general : list) {
                    if (general.type != 1) {
                        listNum--;
                    }
                }
                if (listNum == list.size()) {
                    recomType = 14;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                RecomAdData adData = new RecomAdData();

                ContentGeneralBaseData cData = new ContentGeneralBaseData();
                cData.data = list.get(i);
                adData.contentList.add(cData);
                // Each row copies its rank flag from the data and starts without a divider.
                adData.hasArr = cData.data.hasRank;
                adData.hasDivid = false;

                if (recomType == 14) {
                    adData.type = 14;
                } else {
                    if (type > 0) {
                        // A type-46 entry is replaced by a SearchMoreData titled with the
                        // load_more string. The continue skips adding the RecomAdData built for
                        // it.
                        if (list.get(i).type == 46) {
                            adData.type = 17;
                            SearchMoreData searchMoreData = new SearchMoreData();
                            searchMoreData.title = context.getResources().getString(R.string.load_more);
                            items.add(searchMoreData);
                            continue;
                        } else {
                            adData.type = type;
                        }
                    } else {
                        // getLayoutType maps the entry's style type to a row type.
                        adData.type = adData.getLayoutType(cData.data.getStyleType());
                    }
                }

                items.add(adData);
            }
            resetDividers(items);
        }

        return items;
    }

    /**
     * For each type-3 row at index i > 0, clears hasDivid on row i-1, so no divider is drawn right
     * above a title row. For example, types [9,3,9] clear the flag on row 0 only. A type-3 row at
     * index 0 changes nothing.
     */
    private static void resetDividers(ArrayList<RecomBaseData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 3) {
                if (i > 0) {
                    list.get(i - 1).hasDivid = false;
                }
            }
        }
    }
}
