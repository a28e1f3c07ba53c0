package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.engine.PlayerEngine;
import cn.pelsarix.chinaradio.media.RecordManager;

import com.kobais.common.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 - 录音列表
 **/
public class RecordListFragment extends LayoutFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    /**
     * Records are not loaded here; initViews starts the load through loadRecords.
     */
    @Override
    public void loadData() {

    }

    /**
     * The title-bar views are not looked up in this layout; they stay null until bindViews
     * supplies them, which is why every setter below checks for null first.
     */
    private TextView leftButton;
    private TextView rightButton;
    private ImageView iconButton;

    private ListView recordListView;
    private TextView deleteButton;
    private RecordAdapter adapter;


    /**
     * The same list object is handed to RecordAdapter, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    List<RecordItemBean> recordItems = new ArrayList<>();

    /**
     * Items ticked for deletion; comparing its size with recordItems tells whether everything is
     * selected.
     */
    List<RecordItemBean> selectedItems = new ArrayList<>();
    public boolean editMode = false;
    Handler handler = new ListUpdateHandler(this);
    /**
     * Application context captured when the fragment is constructed; it is used for strings, the
     * success toast and image options.
     */
    Context context = SolteTroApplication.mContext;

    /**
     * Runs only in edit mode. It refuses the whole deletion if any selected file is the current
     * URL while play type is 4, does nothing when nothing is selected, and otherwise shows a
     * confirm dialog whose OK button is handled by RecordDeleteClickListener.
     */
    private void confirmDelete() {
        if (!editMode) {
            return;
        }

        PlayerEngine player = PlayerEngine.getInstance();
        // The playing check comes before the empty check; with an empty selection the loop has
        // nothing to compare.
        if (player.getPlayType() == 4 ) {
            for(RecordItemBean recordItemBean :selectedItems){
                if(recordItemBean != null){
                    if(player.getCurrentUrl().equals(recordItemBean.fileName)){
                        String text = getResources().getString(R.string.record_play_no_delete);
                        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        if (selectedItems.size() == 0) {
            return;
        }

        int num = selectedItems.size();
        // The selected count fills the string's placeholder, so three selected items yield a
        // message carrying 3.
        String text = getResources().getString(R.string.record_list_delete_all_ts, num);
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentText(text);
        dialog.setLeftButton(context.getString(R.string.cancel), (DialogListeners.LeftClickListener) null);
        dialog.setRightButton(context.getString(R.string.ok), new RecordDeleteClickListener(this));
        dialog.show();
    }

    /**
     * With 2 items selected the button shows the delete label plus "(2)" on baseColor. With 0
     * selected it shows the plain label on the disabled color but stays clickable; confirmDelete
     * then returns early.
     */
    final void updateDeleteButton() {
        if (editMode) {
            deleteButton.setVisibility(View.VISIBLE);
            if (selectedItems.size() == 0) {
                deleteButton.setBackgroundResource(R.color.color_btn_unenable);
                deleteButton.setText(R.string.record_list_delete_all);
            } else {
                deleteButton.setBackgroundResource(R.color.baseColor);
                String text = getResources().getString(R.string.record_list_delete_all) + "(" + selectedItems.size() + ")";
                deleteButton.setText(text);
            }
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel-all text appears when the sizes are equal, which is also true when both lists are
     * empty.
     */
    final void updateSelectAllText() {
        if (editMode) {
            if (selectedItems.size() == recordItems.size()) {
                setRightText(R.string.record_list_edit_all_cancel);
            } else {
                setRightText(R.string.record_list_edit_all);
            }
        }
    }

    /**
     * The records are read on a new background thread, so this returns before the list is filled.
     */
    private void loadRecords() {
        new Thread(new LoadRecordsTask(this)).start();
    }

    /**
     * Builds the adapter on first use, bound to recordItems. An empty list shows error state 7 and
     * hides the left button unless edit mode is on; a non-empty list shows the left button and
     * calls showLoadFail.
     */
    final void refreshList() {
        if (adapter == null) {
            adapter = new RecordAdapter(recordItems);
            recordListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if (recordItems.size() == 0) {
            showLoadError(7);
            if (!editMode) setLeftVisibility(View.GONE);
        } else {
            setLeftVisibility(View.VISIBLE);
            showLoadFail();
        }
    }

    /**
     * refreshList runs before the asynchronous load so the adapter and empty state exist at once;
     * updateDeleteButton then hides the delete button because edit mode starts off.
     */
    @Override
    public void initViews() {
        setLeftText(R.string.record_list_edit);
        setLeftVisibility(View.GONE);
        deleteButton = (TextView) rootView.findViewById(R.id.record_delete);
        recordListView = (ListView) rootView.findViewById(R.id.listView);
        recordListView.setDividerHeight(0);
        refreshList();
        deleteButton.setOnClickListener(this);
        updateDeleteButton();
        loadRecords();
    }

    @Override
    public void onReload() {
        super.onReload();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                toggleSelectAll();
                break;
            case R.id.tv_right:
                toggleEditMode();
                break;
            case R.id.record_delete:
                confirmDelete();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Static accessor through which DeleteClickListener deletes a single record.
     */
    static void access$4600(RecordListFragment fragment, RecordItemBean item) {
        fragment.deleteRecord(item);
    }

    /**
     * Removes both the data file and the audio file, then drops the item from recordItems.
     * File.delete reports failure by returning false rather than throwing, so the item leaves the
     * list even if a file remains. The list is redrawn in every case.
     */
    void deleteRecord(RecordItemBean item) {
        File file = new File(item.dataPath);
        File datafile = new File(item.fileName);
        try{
            file.delete();
            datafile.delete();
            recordItems.remove(item);

        }catch (Exception e){
            Tool.getLogger().debug(e.getMessage());
        }

        refreshList();
    }

    /**
     * A null listener, or a call made before bindViews, leaves the button untouched.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (listener != null && leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }


    public void setRightClickListener(View.OnClickListener listener) {
        if (listener != null && rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }


    public void setLeftVisibility(int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }


    public void setLeftText(int resId) {
        if (leftButton != null) {
            leftButton.setText(resId);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }


    public void setIconVisibility(int visibility) {
        if (iconButton != null) {
            iconButton.setVisibility(visibility);
        }
    }

    public void setRightText(int resId) {
        if (rightButton != null) {
            rightButton.setText(resId);
        }
    }

    /**
     * Both directions clear the selection and unmark every item, so the checkboxes never carry
     * ticks from an earlier session. The list, delete button and select-all text are then redrawn
     * in that order.
     */
    public void toggleEditMode() {
        if (editMode) {
            editMode = false;
        } else {
            editMode = true;
        }

        if (editMode) {
            setLeftText(R.string.record_list_edit_cancel);
            setRightVisibility(View.VISIBLE);
            setIconVisibility(View.GONE);
        } else {
            setLeftText(R.string.record_list_edit);
            setRightVisibility(View.GONE);
            setIconVisibility(View.VISIBLE);
        }

        selectedItems.clear();
        for (RecordItemBean item : recordItems) {

            if (item != null) {
                item.setIsDelete(false);
            }
        }
        refreshList();
        updateDeleteButton();
        updateSelectAllText();
    }

    /**
     * Ignored outside edit mode. With 5 records and 2 selected it selects all 5; a second call
     * clears them all. An empty list takes the clearing branch because 0 equals 0.
     */
    public void toggleSelectAll() {
        if (!editMode) return;
        if (selectedItems.size() == recordItems.size()) {
            selectedItems.clear();
            for (RecordItemBean item : recordItems) {
                if (item != null) {
                    item.setIsDelete(false);
                }
            }
        } else {
            selectedItems.clear();
            selectedItems.addAll(recordItems);
            for (RecordItemBean item : recordItems) {
                if (item != null) {
                    item.setIsDelete(true);
                }
            }
        }
        updateSelectAllText();
        refreshList();
        updateDeleteButton();
    }

    /**
     * The host supplies the title-bar views. The left button stays hidden until refreshList finds
     * records, and this fragment handles clicks for both buttons.
     */
    public void bindViews(TextView leftButton, TextView rightButton, ImageView iconButton) {
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.iconButton = iconButton;

        setLeftVisibility(View.GONE);
        setLeftText(R.string.record_list_edit);
        setLeftClickListener(this);
        setRightClickListener(this);
    }

    /**
     * Builds the full path as the audio folder, a separator and logoStr, then scans
     * RecordManager's list for a matching fileName. If several match, the last one's logo wins;
     * with no match the result is "".
     */
    public String getRecordLogo(String logoStr) {
        String path = SolteTroApplication.gFileFolderAudio + File.separator + logoStr;
        List<RecordItemBean> list = RecordManager.getRecordList();
        String logo = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fileName.equals(path)) {
                logo = ((GeneralBaseData) list.get(i)).logo;
                Tool.getLogger().log("record_list", "logo=" + logo);
            }
        }
        return logo;
    }


    /**
     * Ignores its argument and always returns "time", so getView never falls back to chineseName.
     */
    public String timeLabel(String fileName) {
        String tg = "time";
        return tg;
    }



    /**
     * Holds the fragment's recordItems by reference rather than a copy, and draws one row per
     * record.
     */
    class RecordAdapter extends BaseAdapter {
        final RecordListFragment outer = RecordListFragment.this;
        private List<RecordItemBean> items = new ArrayList<>();

        RecordAdapter(List<RecordItemBean> list) {
            this.items = list;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecordItemBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            RecordItemBean item = getItem(i);
            ViewHolder holder;
            // Rows are recycled; the ViewHolder keeps the looked-up child views in the tag so they
            // are found only once per row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.new_item_record, null);
                holder = new ViewHolder();
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);
                holder.iconView = (ImageView) convertView.findViewById(R.id.record_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.record_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.record_time);
                holder.lengthText = (TextView) convertView.findViewById(R.id.record_len);
                holder.sizeText = (TextView) convertView.findViewById(R.id.record_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(item.name);
            // A no-break-space content description replaces the visible text for accessibility
            // services.
            holder.nameText.setContentDescription("\u00a0");
            String title = timeLabel(item.showName);
            if (!TextUtils.isEmpty(title)) {
                holder.timeText.setText(title);
            } else {
                holder.timeText.setText(item.chineseName);
            }
            holder.timeText.setContentDescription("\u00a0");

            holder.lengthText.setText(Tool.getTimeUtils().formatDuration(item.durationSec));
            String logo = item.logo;
            CommUtils.displayImage(holder.iconView, logo, SolteTroApplication.getAlbumRoundOption(context));
            holder.lengthText.setContentDescription("\u00a0");


            // Checkboxes show only in edit mode, ticked from each item's delete flag.
            if (editMode) {
                if (item.getIsDelete()) {
                    holder.checkBox.setImageResource(R.drawable.ic_cb_checked);
                } else {
                    holder.checkBox.setImageResource(R.drawable.ic_cb_normal);
                }
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The size is shown as getFileSize with "K" appended.
            String size = item.getFileSize() + "K";
            holder.sizeText.setText(size);
            // Set last, so the time label always ends up showing createTime, whatever was set
            // above.
            holder.timeText.setText(item.createTime);
            // New listeners are attached on every bind so that a recycled row acts on its current
            // item and position, not on the one it showed before.
            convertView.setOnLongClickListener(new RecordDeleteListener(this, item));
            convertView.setOnClickListener(new RecordItemClickListener(this, i, item));

            return convertView;
        }
    }

    class ViewHolder {
        RelativeLayout contentLayout;
        ImageView checkBox;
        ImageView iconView;
        TextView nameText;
        TextView timeText;
        TextView lengthText;
        TextView sizeText;
    }
}
