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
import cn.pelsarix.chinaradio.layout.BaseItemLayout;
import cn.pelsarix.chinaradio.layout.RecomDefaultItem;
import cn.pelsarix.chinaradio.layout.RecomGridItem;
import cn.pelsarix.chinaradio.layout.RecomType13Item;
import cn.pelsarix.chinaradio.layout.RecomType14Item;
import cn.pelsarix.chinaradio.layout.RecomType17Item;
import cn.pelsarix.chinaradio.layout.RecomType18Item;
import cn.pelsarix.chinaradio.layout.RecomType19Item;
import cn.pelsarix.chinaradio.layout.RecomType1Item;
import cn.pelsarix.chinaradio.layout.RecomType20Item;
import cn.pelsarix.chinaradio.layout.RecomType21Item;
import cn.pelsarix.chinaradio.layout.RecomType27Item;
import cn.pelsarix.chinaradio.layout.RecomType28Item;
import cn.pelsarix.chinaradio.layout.RecomType2Item;
import cn.pelsarix.chinaradio.layout.RecomType30Item;
import cn.pelsarix.chinaradio.layout.RecomType31Item;
import cn.pelsarix.chinaradio.layout.RecomType32Item;
import cn.pelsarix.chinaradio.layout.RecomType33Item;
import cn.pelsarix.chinaradio.layout.RecomType34Item;
import cn.pelsarix.chinaradio.layout.RecomType35Item;
import cn.pelsarix.chinaradio.layout.RecomType37Item;
import cn.pelsarix.chinaradio.layout.RecomType38Item;
import cn.pelsarix.chinaradio.layout.RecomType39Item;
import cn.pelsarix.chinaradio.layout.RecomType3Item;
import cn.pelsarix.chinaradio.layout.RecomType40Item;
import cn.pelsarix.chinaradio.layout.RecomType41Item;
import cn.pelsarix.chinaradio.layout.RecomType42Item;
import cn.pelsarix.chinaradio.layout.RecomType43Item;
import cn.pelsarix.chinaradio.layout.RecomType44Item;
import cn.pelsarix.chinaradio.layout.RecomType45Item;
import cn.pelsarix.chinaradio.layout.RecomType46Item;
import cn.pelsarix.chinaradio.layout.RecomType47Item;
import cn.pelsarix.chinaradio.layout.RecomType48Item;
import cn.pelsarix.chinaradio.layout.RecomType49Item;
import cn.pelsarix.chinaradio.layout.RecomType4Item;
import cn.pelsarix.chinaradio.layout.RecomType50Item;
import cn.pelsarix.chinaradio.layout.RecomType51Item;
import cn.pelsarix.chinaradio.layout.RecomType5Item;
import cn.pelsarix.chinaradio.layout.RecomType6Item;
import cn.pelsarix.chinaradio.layout.RecomType7Item;
import cn.pelsarix.chinaradio.layout.RecomType8Item;
import cn.pelsarix.chinaradio.layout.RecomType9Item;

import com.kobais.common.Tool;

import java.util.ArrayList;

public class CommonAdapterHelper {

    public static BaseItemLayout createItemLayout(Context context, RecomBaseData data, int type, ViewGroup parent, int nItemStyle, int position) {
        Tool.getLogger().debug("CommonAdapterHelper getBaseLayout type " + type);
        BaseItemLayout layout = null;
        switch (type) {
            case 1:
                layout = new RecomType1Item(context, parent, data);
                break;
            case 2:
                layout = new RecomType2Item(context, parent, data);
                break;
            case 3:
                layout = new RecomType3Item(context, parent, data);
                break;
            case 4:
                layout = new RecomType4Item(context, parent, data);
                break;
            case 5:
                layout = new RecomType5Item(context, parent, data);
                break;
            case 6:
                layout = new RecomType6Item(context, parent, data);
                break;
            case 7:
                layout = new RecomType7Item(context, parent, data);
                break;
            case 8:
                layout = new RecomType8Item(context, parent, data);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                layout = new RecomType9Item(context, parent, data);
                break;
            case 13:
                layout = new RecomType13Item(context, parent, data);
                break;
            case 14:
                layout = new RecomType14Item(context, parent, data);
                break;
            case 15:
                layout = new RecomGridItem(context, parent, data, 3);
                break;
            case 16:
                layout = new RecomGridItem(context, parent, data, 2);
                break;
            case 17:
                layout = new RecomType17Item(context, parent, data);
                break;
            case 18:
                layout = new RecomType18Item(context, parent, data);
                break;
            case 19:
                layout = new RecomType19Item(context, parent, data);
                break;
            case 20:
                layout = new RecomType20Item(context, parent, data, nItemStyle, position);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                layout = new RecomType21Item(context, parent, data);
                break;
            case 27:
                layout = new RecomType27Item(context, parent, data);
                break;
            case 28:
                layout = new RecomType28Item(context, parent, data);
                break;
            case 30:
                layout = new RecomType30Item(context, parent, data);
                break;
            case 31:
                layout = new RecomType31Item(context, parent, data);
                break;
            case 32:
                layout = new RecomType32Item(context, parent, data);
                break;
            case 33:
                layout = new RecomType33Item(context, parent, data);
                break;
            case 34:
                layout = new RecomType34Item(context, parent, data);
                break;
            case 35:
                layout = new RecomType35Item(context, parent, data);
                break;
            case 36:
                break;
            case 37:
                layout = new RecomType37Item(context, parent, data);
                break;
            case 38:
                layout = new RecomType38Item(context, parent, data);
                break;
            case 39:
                layout = new RecomType39Item(context, parent, data);
                break;
            case 40:
                layout = new RecomType40Item(context, parent, data);
                break;
            case 41:
                layout = new RecomType41Item(context, parent, data);
                break;
            case 42:
                layout = new RecomType42Item(context, parent, data);
                break;
            case 43:
                layout = new RecomType43Item(context, parent, data);
                break;
            case 44:
                layout = new RecomType44Item(context, parent, data);
                break;
            case 45:
                layout = new RecomType45Item(context, parent, data);
                break;
            case 46:
                layout = new RecomType46Item(context, parent, data);
                break;
            case 47:
                layout = new RecomType47Item(context, parent, data);
                break;
            case 48:
                layout = new RecomType48Item(context, parent, data);
                break;
            case 49:
                layout = new RecomType49Item(context, parent, data);
                break;
            case 50:
                layout = new RecomType50Item(context, parent, data);
                break;
            case 51:
                layout = new RecomType51Item(context, parent, data);
                break;
            default:
                layout = new RecomDefaultItem(context, parent, data);
                break;
        }

        return layout;
    }

    public static ArrayList<RecomBaseData> toAdItems(ArrayList<GeneralBaseData> list, boolean bShowMore) {
        ArrayList<RecomBaseData> items = new ArrayList<>();

        if (!ListUtils.isNotEmpty(list)) {
            return items;
        }
        if (list.size() > 0) {
            for (GeneralBaseData data : list) {
                RecomAdData adData = new RecomAdData();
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


    public static ArrayList<RecomBaseData> buildRecomList(Context context, ArrayList<GeneralBaseData> list, int type) {
        ArrayList<RecomBaseData> items = new ArrayList<>();
        if (list != null) {
            int recomType = 1;
            if (list.size() > 0 && list.get(0).type == 1) {   //全部为类型1时，做特殊处理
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
                adData.hasArr = cData.data.hasRank;
                adData.hasDivid = false;

                if (recomType == 14) {
                    adData.type = 14;
                } else {
                    if (type > 0) {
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
                        adData.type = adData.getLayoutType(cData.data.getStyleType());
                    }
                }

                items.add(adData);
            }
            resetDividers(items);
        }

        return items;
    }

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
