/*
 * Shows the entries of one category in a list. The category arrives as a serialized argument.
 * Loading picks a protocol page by the category's type string, requests its id, and shows a
 * loading message. Results go to a handler built from this fragment. While attached, the host
 * receives the category title if it implements TextCallback. A player data-change listener is
 * registered from attach until destroy.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GeneralListPage;
import cn.soltetro.protocol.RadioAreasProtocol;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.SettingManager;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.callbacks.TextCallback;
import cn.pelsarix.chinaradio.layout.LayoutLoadFail;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;

public class ClassifyFragment extends LayoutFragment {
    CommonListAdapter adapter;
    private ListView listView;
    private LayoutLoadFail errorLayout;
    private GeneralBaseData requestData;

    GeneralListPage listPage;

    TextCallback classifyListener;

    private Handler handler = new DialogResultHandler(this);

    /**
     * Stores the category under the "data" key, which loadData reads back; loadData expects the
     * arguments and this key to be present.
     */
    public static BaseFragment newInstance(GeneralBaseData data) {
        ClassifyFragment mpPlayFragment = new ClassifyFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        mpPlayFragment.setArguments(arguments);
        return mpPlayFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        requestData = (GeneralBaseData) bundle.getSerializable("data");
        // requestData is kept in a field so onReload can repeat the request without reading the
        // arguments again.
        loadData2();
    }

    private void loadData2() {
        // The title is sent only while the fragment is attached to a TextCallback context, since
        // onDetach clears the listener.
        if (classifyListener != null) {
            classifyListener.onText(requestData.getTitle());
        }

        // Categories of type "radio_areas" use the area protocol, and every other type string uses
        // the general list page; typeStr must not be null here.
        if (requestData.typeStr.equals("radio_areas")) {
            listPage = new RadioAreasProtocol(null, ((BaseData) requestData).id, handler, null, false);
        } else {
            listPage = new GeneralListPage(null, ((BaseData) requestData).id, handler, null, false);
        }

        // The page's own wait dialog is turned off, and the fragment's loading message below is
        // shown in its place.
        listPage.setShowWaitDialogState(false);
        listPage.refresh(((BaseData) requestData).id);
        getMsgDialog2().showLoadingRes(R.string.loading, false);
    }

    @Override
    public void initViews() {
        errorLayout = (LayoutLoadFail) rootView.findViewById(R.id.layout_err);
        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Fills the adapter from the loaded page data. Empty data leaves the previous items in place.
     */
    final void showList() {
        if (ListUtils.isNotEmpty(listPage.mData)) {
            ArrayList<GeneralBaseData> items = listPage.mData;
            // The first item's type decides for the whole list: only when it is 2 is the list
            // filtered by the show-all setting and item clicks enabled.
            if (items.get(0).type == 2) {
                items = GeneralListPage.getRadioListByShowAll(items, SettingManager.getInstance().getShowAllState());
                listView.setOnItemClickListener(new ItemClickListener(this));
            }

            // Items are shown with view type 6.
            adapter.setItemsOfType(items, 6);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData2();
    }

    PlayerEngine.DataChangeListener receiver;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof TextCallback) {
            classifyListener = (TextCallback) context;
        }

        // Registered on attach and removed in onDestroy; the null check there makes removal happen
        // once.
        receiver = new AdapterRefreshListener(this);
        PlayerEngine.getInstance().addDataChangeListener(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            PlayerEngine.getInstance().removeDataChangeListener(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        classifyListener = null;
    }

    /**
     * With an empty adapter the full error view is shown: variant 1 for no network, 0 otherwise.
     * When items are already shown, showLoadFail is called instead and the adapter keeps its
     * items.
     */
    final void onLoadError(int errorCode) {
        //显示错误view
        if (adapter.getCount() <= 0) {
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        } else {
            showLoadFail();
        }
    }
}
