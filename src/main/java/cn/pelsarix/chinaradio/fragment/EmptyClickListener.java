/*
 * A click listener bound to an AboutFragment whose onClick does nothing.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {

    final AboutFragment owner;

    EmptyClickListener(AboutFragment aboutfragment) {
        super();
        owner = aboutfragment;
    }

    @Override
    public void onClick(View view) {
    }
}
