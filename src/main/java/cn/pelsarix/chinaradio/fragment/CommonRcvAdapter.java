/*
 * RecyclerView adapter over a list of RecomBaseData rows, where each row's type field is also its
 * view type. setItems swaps in a whole new list and rebinds everything. onCreateViewHolder builds
 * a RecomItem through CommonAdapterHelper, and each ViewHolder passes bind calls on to that
 * RecomItem.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.soltetro.protocol.RecomBaseData;
import cn.pelsarix.chinaradio.layout.RecomItem;

import java.util.ArrayList;
import java.util.List;

public class CommonRcvAdapter extends RecyclerView.Adapter<CommonRcvAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems; setItems keeps the caller's list
     * itself, so later edits to it appear only after a notify.
     */
    private ArrayList<RecomBaseData> items = new ArrayList<>();

    public CommonRcvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with the same type share recycled holders of that type.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation ignores payloads and falls back to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rows read their data while they inflate, so hand them a row of this type
        RecomBaseData first = null;
        // If no row has this type, first stays null and the helper receives null.
        for (RecomBaseData item : items) {
            if (item.type == viewType) {
                first = item;
                break;
            }
        }
        RecomItem rowLayout = CommonAdapterHelper.createItemLayout(context, first, viewType, parent, 0, 0);
        return new ViewHolder(rowLayout.itemView, rowLayout);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecomItem rowLayout;

        public ViewHolder(View itemView, RecomItem rowLayout) {
            super(itemView);
            this.rowLayout = rowLayout;
        }

        public void bind(RecomBaseData item) {
            rowLayout.bind(item);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row without item animations.
     */
    public void setItems(ArrayList<RecomBaseData> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
