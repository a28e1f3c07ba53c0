/*
 * Base adapter that adds views to a container one at a time, each with its own animation, and
 * recycles them when the animation ends. attach must run before showNext, because adding uses the
 * stored context and container. showNext asks the subclass for an item type, a view (given a
 * recycled view or null), layout params and an animation. When that animation ends, the view is
 * removed from the container and placed in the recycle list, and the next view created takes its
 * oldest entry.
 */
package cn.soltetro.widget.anim;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;

public abstract class AnimatedViewAdapter {
	private int nextIndex = 0;
	protected ViewGroup container;
	protected Context context;
	/**
	 * Filled at animation end and drained from index 0 by takeRecycledItem, so reuse is first in,
	 * first out.
	 */
	public ArrayList<AnimatedItemView> recycledItems = new ArrayList<AnimatedItemView>();//被回收的item view
	private class AnimationEndListener implements Animation.AnimationListener {
		private AnimatedItemView itemView;
		
		protected AnimationEndListener(AnimatedItemView item) {
			this.itemView=item;
		}
		@Override
		public void onAnimationEnd(Animation arg0) {
			itemView.getView(context).clearAnimation();
			container.removeView(itemView.getView(context));
			recycledItems.add(itemView);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}

	}
	public abstract AnimatedItemInfo getItem(int index);

	// 总的Item 个数
	public abstract int getItemCount2();
	public abstract ViewGroup.LayoutParams getLayoutParams(AnimatedItemView view,int type);
	public abstract Animation createAnimation(AnimatedItemView item);

	public void attach(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	public abstract void onStart();

	public abstract void onStop();
	
	public  abstract AnimatedItemView createView(AnimatedItemView recycledView,int type);

	public abstract int getItemType(int index );

	private AnimatedItemView takeRecycledItem() {
		AnimatedItemView recyclableView = null;
		if(recycledItems!=null&&recycledItems.size()>0){
			recyclableView = recycledItems.get(0);
			recycledItems.remove(0);
		}
		return recyclableView;
	}
	
	// 增加节点
	private void addItemAt(int index) {
		// Throws when the type returned for this index is not below the item count.
		if(getItemType(index)>=getItemCount2())throw new ArrayIndexOutOfBoundsException(" current index is "+getItemType(index)+",but getItemCount() retrun "+getItemCount2());
		AnimatedItemView item = createView(takeRecycledItem(),getItemType(index));
		container.addView(item.getView(context), getLayoutParams(item, getItemType(index)));
		Animation anim = createAnimation(item);
		
		// A subclass must return an animation; a null one throws here.
		if(anim==null)throw new NullPointerException("animation is null , index == "+index);
		anim.setAnimationListener(new AnimationEndListener(item));
		item.getView(context).startAnimation(anim);
		// nextIndex counts the items shown so far and is the index passed in on the next showNext.
		nextIndex++;
		getItemCount2();
	}

	public void showNext() {
		// With no items, nothing is added and nextIndex does not change.
		if (getItemCount2() <= 0) // 数据为空
			return;
		addItemAt(nextIndex);
	}
}
