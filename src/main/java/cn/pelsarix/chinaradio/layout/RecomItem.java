/*
 * Base for list rows: subclasses inflate itemView and fill it from data in bind, which may be
 * called repeatedly.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

public abstract class RecomItem {
	public View itemView;
	public RecomBaseData data;
	public static final int defaultValue = 20;

	public abstract void bind(RecomBaseData recomBaseData);
}
