/*
 * Activity acting as both item-click and item-long-click listener for adapter views; a click does
 * nothing, and a long click returns false, leaving the event unconsumed.
 */
package cn.pelsarix.chinaradio.alarm;

import android.view.View;
import android.widget.AdapterView;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

public class SolteTroClockPlay extends BaseAppCmpatActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    static final String TAG = "AlarmClock";

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
        return false;
    }
}
