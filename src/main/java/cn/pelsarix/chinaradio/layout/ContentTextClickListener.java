/*
 * Forwards a click to the Content given at construction by calling its OnClick with the clicked
 * view; the owning ContentTextItem is kept in owner.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.Content;

class ContentTextClickListener implements View.OnClickListener {

	final Content content;
	final ContentTextItem owner;

	ContentTextClickListener(ContentTextItem thisMapping, Content content) {
		this.owner = thisMapping;
		this.content = content;
	}

	@Override
	public void onClick(View arg0) {
		this.content.OnClick(arg0);
	}
}
