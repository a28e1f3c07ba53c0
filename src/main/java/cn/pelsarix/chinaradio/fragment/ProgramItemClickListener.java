/*
 * Click listener that asks the program adapter to play one item's data together with its program,
 * both captured when the row was bound.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;

class ProgramItemClickListener implements View.OnClickListener{
    final ProgramAdapter owner;
    final GeneralBaseData data;
    final ProgramData program;

    ProgramItemClickListener(ProgramAdapter ea, GeneralBaseData c, ProgramData pd) {
        owner = ea;
        data = c;
        program = pd;
    }

    @Override
    public void onClick(View v) {
        owner.doPlay(data,program);
    }
}
