/*
 * Click listener that asks the program adapter to play a program's stations, passing the program
 * and the row position captured when the listener was built.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.ProgramData;

class PositionClickListener implements View.OnClickListener{
    final ProgramAdapter owner;
    final ProgramData program;
    final int position;

    PositionClickListener(ProgramAdapter ea, ProgramData pd, int p) {
        owner = ea;
        program = pd;
        position = p;
    }

    @Override
    public void onClick(View v) {
        owner.playAudioStations(program,position);
    }
}
