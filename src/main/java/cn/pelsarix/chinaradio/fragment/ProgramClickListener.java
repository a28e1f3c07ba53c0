/*
 * Row click listener that keeps one data item and one of its programs, and on click asks the
 * ProgramAdapter2 to show the alarm dialog for that pair.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;

class ProgramClickListener implements View.OnClickListener {
    final ProgramAdapter2 fragment;
    final GeneralBaseData data;
    final ProgramData program;

    ProgramClickListener(ProgramAdapter2 fragment, GeneralBaseData data, ProgramData program) {
        this.fragment = fragment;
        this.data = data;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showAlarmDialog(this.data, this.program);
    }
}
