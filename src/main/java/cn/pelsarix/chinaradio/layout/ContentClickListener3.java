/*
 * Forwards a tap on one of TextPairItem's text views to the Content bound to it, passing the
 * tapped view to Content.OnClick.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.Content;

class ContentClickListener3 implements View.OnClickListener {

	final TextPairItem owner;
	final Content content;

	ContentClickListener3(TextPairItem owner, Content content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		content.OnClick(v);
	}
}
