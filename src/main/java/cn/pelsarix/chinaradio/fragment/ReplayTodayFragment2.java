/*
 * Fragment that lists the player's schedule page 1 in a ListView through ProgramAdapter2.
 * onCreateView inflates the layout and runs initView, which builds the adapter with no data and
 * calls refresh. refresh reads the schedule from PlayerEngine. When the schedule has entries, it
 * hides the image view, passes the program list to the adapter and scrolls to the top.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

public class ReplayTodayFragment2 extends BaseFragment {

	private View mView;
    private ProgramAdapter2 adapter;
    private ListView listView;
	
	public ReplayTodayFragment2() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout params from the XML are not applied.
		mView = inflater.inflate(R.layout.play_back_replay_today, null);
		initView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView() {
		Tool.getLogger().log("NewPlayBackReplayTomorrow", "init()");
		if (mView != null) {
			listView = (ListView) mView.findViewById(R.id.play_list);
			// The adapter starts with no data; refresh fills it.
			adapter = new ProgramAdapter2(getActivity(), null, this);
			listView.setAdapter(adapter);
			refresh();
		}
	}
	
	/**
	 * 数据加载
	 */
	public void refresh() {
		Tool.getLogger().log("NewPlayBackReplayTomorrow", "refresh() listView=" + listView);
		// Calls made before initView has set listView do nothing.
		if (listView != null) {
			RadioProgramSchedulePage data = PlayerEngine.getInstance().getSchedulePage(1);
			if (data != null) {
                // A null or empty schedule leaves the image visible and the adapter's data
                // unchanged, though the adapter is still notified below.
                if (data.mData!=null && data.mData.size()>0){
                    mView.findViewById(R.id.image).setVisibility(View.GONE);
                    adapter.setData(data.getProgramList(), 1);
                    // Jumps back to the first row each time new data is set.
                    listView.setSelection(0);
                }
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
