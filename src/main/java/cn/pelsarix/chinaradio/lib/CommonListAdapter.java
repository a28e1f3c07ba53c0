/*
 * Backs a sticky list view with one flat list of RecomBaseData rows. Each set* method replaces
 * that list: most wrap every incoming GeneralBaseData in its own RecomAdData holding one
 * ContentGeneralBaseData, then stamp a numeric type that picks the row layout, sometimes adding
 * spacer, search-more, title-underline or divider changes around it. getView builds a row's view
 * through CommonAdapterHelper on first use and rebinds the stored RecomItem on reuse, so the type
 * drives both layout choice and view recycling.
 */
package cn.pelsarix.chinaradio.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.soltetro.protocol.ActivityJoinListener;
import cn.soltetro.protocol.CNGetLiveListPageData;
import cn.soltetro.protocol.CNGetNewsListBySelectedPageData;
import cn.soltetro.protocol.CNGetSelectedNewsListPageData;
import cn.soltetro.protocol.CNLiveCommentPageData;
import cn.soltetro.protocol.CNMostReadPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecomSpaceData;
import cn.soltetro.protocol.RecomTitleData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.stickylist.StickyListAdapter;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.fragment.CommonAdapterHelper;
import cn.pelsarix.chinaradio.layout.RecomItem;

import com.kobais.common.Tool;

import java.util.ArrayList;

public class CommonListAdapter extends BaseAdapter implements StickyListAdapter, SectionIndexer {

    /**
     * The rows shown; getCount, getItem and getItemViewType all index into it, and setRecomItems
     * swaps in a copy of the caller's list instead of refilling this one.
     */
    private ArrayList<RecomBaseData> items = new ArrayList<RecomBaseData>();
    private Context context;
    LayoutInflater inflater;
    /**
     * Position handed to newly created row layouts; -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    /**
     * Click listener given to the search-more row that setPlainItems and setSpacedItems append, so
     * it has to be set before those calls to reach that row.
     */
    private ActivityJoinListener searchMoreListener;

    public CommonListAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the rows untouched, while an empty list clears them and refreshes. Each
     * entry becomes a type 32 row with no spacers, and the search-more row is only added when the
     * list is non-empty.
     */
    public void setPlainItems(ArrayList<GeneralBaseData> list, boolean searchMore) {
        if (list == null) {
            return;
        }
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (list.size() > 0) {
            RecomAdData data;
            for (GeneralBaseData b : list) {
                data = new RecomAdData();
                items.add(data);

                ContentGeneralBaseData item = new ContentGeneralBaseData();
                item.data = b;
                data.contentList.add(item);
                data.type = 32;

            }
            if (searchMore) {    //如有更多，添加查看更多

                SearchMoreData more = new SearchMoreData();
                more.title = "";
                more.setSearchMoreOnClick(searchMoreListener);

                items.add(more);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Wraps entries like setPlainItems but as type 31 rows separated by spacer rows, e.g. three
     * entries give row, spacer, row, spacer, row, then the search-more row if requested.
     */
    public void setSpacedItems(ArrayList<GeneralBaseData> list, boolean searchMore) {
        if (list == null) {
            return;
        }
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (list.size() > 0) {
            RecomAdData data;
            for (GeneralBaseData b : list) {
                int index = list.indexOf(b);
                // items was just cleared, so this holds only for the first entry, which gets no
                // spacer before it; indexOf compares with equals, so a later entry equal to the
                // first still gets a spacer because items has grown by then.
                if (index == 0 && (items == null || items.size() <= 1)) { //列表首页
                } else {
                    RecomSpaceData space = new RecomSpaceData();
                    items.add(space);
                }

                data = new RecomAdData();
                items.add(data);

                ContentGeneralBaseData item = new ContentGeneralBaseData();
                item.data = b;
                data.contentList.add(item);
                data.type = 31;
            }
            if (searchMore) {    //如有更多，添加查看更多

                SearchMoreData more = new SearchMoreData();
                more.title = "";
                more.setSearchMoreOnClick(searchMoreListener);

                items.add(more);
            }
        }
    }

    /**
     * A null list is ignored. A positive searchType sets every row's type, except that a non-empty
     * list whose entries all have type 1 forces type 14; otherwise each type comes from the
     * entry's style type.
     */
    public void setItemsOfType(ArrayList<GeneralBaseData> list, int searchType) {
        if (list != null) {
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList<RecomBaseData>();
            }
            boolean allSearch = false;
            if (list.size() > 0 && list.get(0).type == 1) {
                allSearch = true;
                for (GeneralBaseData b : list) {
                    if (b.type != 1) {
                        allSearch = false;
                        break;
                    }
                }
            }
            RecomAdData data;
            for (int i = 0; i < list.size(); i++) {
                data = new RecomAdData();
                items.add(data);
                ContentGeneralBaseData item = new ContentGeneralBaseData();
                item.data = list.get(i);
                data.contentList.add(item);
                // Rank flag is copied from the entry; dividers start off for every row here, and
                // resetDividers then runs over the result.
                data.hasArr = item.data.hasRank;
                data.hasDivid = false;
                if (allSearch) {
                    data.type = 14;
                } else if (searchType > 0) {
                    data.type = searchType;
                } else {
                    data.type = data.getLayoutType(item.data.getStyleType());
                }
            }
            resetDividers();
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored. Row types are rewritten by neighbour and style, titles above some
     * rows get underlined, and each ad row then prepares its content types.
     */
    public void setRecomItems(ArrayList<RecomBaseData> list) {
        if (list != null) {
            // ArrayList.clone copies only the list, so the type and under_line changes below land
            // on the caller's RecomBaseData objects.
            items = (ArrayList<RecomBaseData>) list.clone();
            int style = 0;
            for (int i = 0; i < items.size(); i++) {
                RecomBaseData data = items.get(i);
                // Type before any rewrite, used by the underline check below so that a 6 turned
                // into 7, or a 7 into 6, still counts.
                style = data.type;
                if (data.type == 10
                        || data.type == 9) {

                    // A type 9 or 10 row right after a type 1 or 4 row switches to its paired
                    // layout: 9 becomes 12 and 10 becomes 11, e.g. rows typed 4, 10 end as 4, 11.
                    if (i > 0) {
                        int beforeType = items.get(i - 1).type;
                        if (beforeType == 1
                                || beforeType == 4) {

                            if (data.type == 9) {
                                data.type = 12;
                            } else {
                                data.type = 11;
                            }
                        }
                    }
                } else if (data.type == 6
                        || data.type == 7) {
                    // Style types 0, 12, 22 and 31 force type 6 and any other style forces type 7;
                    // e.g. a type 7 row with style 22 becomes 6, and a type 6 row with style 5
                    // becomes 7.
                    int f = data.getStyleType();
                    if (f == 0
                            || f == 12
                            || f == 22
                            || f == 31) {
                        if (data.type == 7) {
                            data.type = 6;
                        }
                    }
                    else if (data.type == 6) {
                        data.type = 7;
                    }
                }
                // A title row directly above a row originally typed 6, 7, 19 or 13 gets its
                // underline turned on.
                if (style == 6
                        || style == 7
                        || style == 19
                        || style == 13) {
                    if (i > 0) {
                        RecomBaseData before = items.get(i - 1);  //看看上一个是不是标题
                        if (before instanceof RecomTitleData) {
                            ((RecomTitleData) before).under_line = true;
                        }
                    }
                }
                if (data instanceof RecomAdData) {
                    ((RecomAdData) data).initContentTypes();
                }
            }
            resetDividers();
            notifyDataSetChanged();
        }
    }

    /**
     * Turns off the divider of the row just before each type 3 row; a type 3 row at position 0 has
     * nothing above it and is skipped.
     */
    private void resetDividers() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 3 && i > 0) {
                items.get(i - 1).hasDivid = false;
            }
        }
    }

    /**
     * A new view is built for the row's type and carries its RecomItem in the tag; a recycled view
     * is rebound as is, which relies on ListView reusing views only within the type reported by
     * getItemViewType. selectedPosition reaches only newly created views.
     */
    private View getOrCreateView(int position, View convertView, ViewGroup parent) {
        RecomBaseData item;
        item = items.get(position);
        View v = null;
        if (convertView == null) {
            Tool.getLogger().log("commonlistadapter createview type " + item.type);
            RecomItem viewLayout = CommonAdapterHelper.createItemLayout(context, item, item.type, parent, selectedPosition, position);
            v = viewLayout.itemView;
            v.setTag(viewLayout);
        } else {
            ((RecomItem) convertView.getTag()).bind(item);
            v = convertView;
        }
        return v;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId2(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row type doubles as the view type, so every type must stay below the 52 from
     * getViewTypeCount; types assigned in this class reach at most 45.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        return new View(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getOrCreateView(position, convertView, parent);
    }

    /**
     * Passing the selected position again clears the selection to -1; any other position becomes
     * the selection, and the list refreshes either way.
     */
    public void toggleSelected(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        return 52;
    }

    /**
     * No section index is offered: getSections returns null and every lookup answers 0.
     */
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * A null list is ignored. The rows open with a spacer, and each category becomes one row whose
     * type comes from CommUtils.getRowCount on its child count and 2.
     */
    public void setCategoryItems(ArrayList<GeneralBaseData> list0) {
        if (list0 != null) {
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList<RecomBaseData>();
            }
            RecomSpaceData space = new RecomSpaceData();
            items.add(space);
            for (int i = 0; i < list0.size(); i++) {
                RecomAdData data = new RecomAdData();

                items.add(data);

                ContentGeneralBaseData item = new ContentGeneralBaseData();
                item.data = list0.get(i);
                data.contentList.add(item);
                int column = CommUtils.getRowCount(item.data.childrenList.size(), 2);
                // The value is clamped to 1..6, so a result of 9 is treated as 6 and a result of 0
                // as 1.
                if (column > 6) {
                    column = 6;
                }
                if (column==0) {
                    column =1;
                }
                // Maps the clamped 1..6 onto types 21..26, e.g. 3 gives 23.
                data.type = column + 21 - 1;
                // the same spacer instance follows every category row
                items.add(space);
            }
            resetDividers();
            notifyDataSetChanged();
        }
    }

    public void setSearchMoreListener(ActivityJoinListener listener0) {
        searchMoreListener = listener0;
    }

    /**
     * When ListUtils.isNotEmpty rejects the list the current rows stay as they are; otherwise each
     * entry becomes one type 40 row, with no spacer or search-more row.
     */
    public void setLiveList(ArrayList<CNGetLiveListPageData> list0) {
        if (!ListUtils.isNotEmpty(list0)) {
            return;
        }
        items.clear();

        for (int i = 0; i < list0.size(); i++) {
            GeneralBaseData b = list0.get(i);
            RecomAdData data = new RecomAdData();
            items.add(data);


            ContentGeneralBaseData item = new ContentGeneralBaseData();
            item.data = b;
            data.contentList.add(item);
            data.type = 40;
        }

    }

    /**
     * Works like setLiveList, but each entry becomes a type 43 row.
     */
    public void setNewsBySelected(ArrayList<CNGetNewsListBySelectedPageData> list0) {
        if (!ListUtils.isNotEmpty(list0)) {
            return;
        }
        items.clear();

        for (int i = 0; i < list0.size(); i++) {
            GeneralBaseData b = list0.get(i);
            RecomAdData data = new RecomAdData();
            items.add(data);


            ContentGeneralBaseData item = new ContentGeneralBaseData();
            item.data = b;
            data.contentList.add(item);
            data.type = 43;
        }
    }

    /**
     * Works like setLiveList, but each comment becomes a type 45 row.
     */
    public void setLiveComments(ArrayList<CNLiveCommentPageData> list0) {
        if (!ListUtils.isNotEmpty(list0)) {
            return;
        }
        items.clear();

        for (int i = 0; i < list0.size(); i++) {
            GeneralBaseData b = list0.get(i);
            RecomAdData data = new RecomAdData();
            items.add(data);

            ContentGeneralBaseData item = new ContentGeneralBaseData();
            item.data = b;
            data.contentList.add(item);
            data.type = 45;
        }
    }

    /**
     * Works like setLiveList, but each entry becomes a type 44 row.
     */
    public void setMostRead(ArrayList<CNMostReadPageData> list0) {
        if (!ListUtils.isNotEmpty(list0)) {
            return;
        }
        items.clear();

        for (int i = 0; i < list0.size(); i++) {
            GeneralBaseData b = list0.get(i);
            RecomAdData data = new RecomAdData();
            items.add(data);

            ContentGeneralBaseData item = new ContentGeneralBaseData();
            item.data = b;
            data.contentList.add(item);
            data.type = 44;
        }
    }

    /**
     * Works like setLiveList, but each entry becomes a type 41 row.
     */
    public void setSelectedNews(ArrayList<CNGetSelectedNewsListPageData> list0) {
        if (!ListUtils.isNotEmpty(list0)) {
            return;
        }
        items.clear();

        for (int i = 0; i < list0.size(); i++) {
            GeneralBaseData b = list0.get(i);
            RecomAdData data = new RecomAdData();
            items.add(data);


            ContentGeneralBaseData item = new ContentGeneralBaseData();
            item.data = b;
            data.contentList.add(item);
            data.type = 41;
        }
    }

}
