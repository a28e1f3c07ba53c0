/*
 * Sends clicks on an ad grid cell to the data bound in its ContentAdHolder at click time, and does
 * nothing when that data is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

class ContentClickListener2 implements View.OnClickListener {
    final ContentAdHolder owner;

    ContentClickListener2(ContentAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data != null) {
			owner.data.OnClick(v);
		}
    }
}
