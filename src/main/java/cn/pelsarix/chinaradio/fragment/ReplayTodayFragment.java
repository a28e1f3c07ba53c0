/*
 * Lists the programs of the current radio schedule taken from PlayerEngine, scrolled to the
 * program running now. The list is built when the view is created, and refreshSchedule is public
 * so it can be called again from outside.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.engine.PlayerEngine;

public class ReplayTodayFragment extends BaseFragment {

    private ListView listView;
    ProgramAdapter adapter;
    private View mView;

    private RadioProgramSchedulePage schedule = null;

    public ReplayTodayFragment() {

    }

    /**
     * Needs mView, so it runs from onCreateView after inflation; refreshSchedule then fills the
     * new adapter.
     */
    private void initList() {
        if (mView != null) {
            listView = (ListView) mView.findViewById(R.id.play_list);
            adapter = new ProgramAdapter(getActivity(), null, this);
            listView.setAdapter(adapter);
            refreshSchedule();
        }
    }

    public void refreshSchedule() {
        PlayerEngine engine = PlayerEngine.getInstance();
        // Only play types 1 and 5 load a schedule, and only once the list exists; for other types
        // the list is left untouched.
        if ((engine.getPlayType() == 1 || engine.getPlayType() == 5)
                && listView != null) {
            schedule = engine.getSchedulePage(0);
            // Schedule page 0 must hold at least one item; then the image view is hidden, the
            // programs set, details taken from the first item, and the list scrolled to the index
            // CommUtils.getCurrentProgramIndex finds.
            if (schedule != null && schedule.mData != null
                    && schedule.mData.size() > 0) {
                mView.findViewById(R.id.image).setVisibility(View.GONE);
                adapter.setPrograms(schedule.getProgramList(), 0);
                adapter.setRadioDetails(schedule.mData.get(0));
                listView.setSelection(CommUtils.getCurrentProgramIndex(schedule.getProgramList()));
                listView.setOnItemClickListener(new ReplayItemClickListener(this));
            }
            // Runs even when no schedule data arrived, so the adapter redraws with whatever it
            // held before.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.play_back_replay_today, null);
        initList();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
