/*
 * Gives a ListView a pull-down refresh header and a load-more footer, using a FrameLayout with two
 * children: the refresh header as child 0 and the XML ListView as child 1. onLayout places the
 * header at topOffset with the list directly below it, so every header move shifts both views by
 * the same amount. dispatchTouchEvent feeds every touch to a GestureDetector, and onScroll turns
 * vertical drags at the list top into moveHeader calls. On release, onTouchRelease either animates
 * the header open and refreshes, or animates it shut. FlingRunnable performs these animations, and
 * the caller ends a refresh with finishRefresh or failRefresh and a page load with
 * completeLoadMore or endLoadMore.
 */
package cn.pelsarix.chinaradio.lib;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

/**
 * For display 'Pull to refresh' header view using ListView
 */
public class PullDownListView extends FrameLayout implements GestureDetector.OnGestureListener {

	private OnRefreshListener refreshListener;
	// refresh state
	private int state;
	// height of the refresh bar
	public static int updateBarHeight;
	// default text
	private String dropText;
	private String releaseText;
	private String loadingText;
	// list view to be display
	public ListView listView;
	// ui text
	private TextView loadMoreText;
	private TextView downText;
	// ui images
	private ImageView arrowImage;
	// animation
	private Animation rotateUp;
	private Animation rotateDown;
	// refresh layout and loadmore layout
	public View refreshBar;
	private FrameLayout refBar;
	// last event on touch down
	private MotionEvent lastDownEvent;
	// last y position of a move event
	private float lastY;
	/**
	 * Set by CancelPressRunnable once a held touch has been turned into a cancel for the children;
	 * while true, dispatchTouchEvent forwards later events without any pull handling.
	 */
	private boolean isLongPressed;
	// long press runnables
	private LongPressRunnable longPressChecker = new LongPressRunnable();
	private CancelPressRunnable cancelPressRunnable = new CancelPressRunnable();
	/**
	 * Lets the first ACTION_MOVE of a gesture remove the pending long-press check once; reset on
	 * each ACTION_DOWN.
	 */
	private boolean hasRemovedLongPress;

	boolean autoLoadMore = false;
	/**
	 * When false, updateFooter drops the load-more footer once the list has rows.
	 */
	boolean hasMore = true;
	// set by the scroll listeners when the last rows are shown
	boolean reachedEnd = false;

	boolean flagEnabled = true;
	private LinearLayout refreshHeader;
	private LinearLayout downLayout;

	/**
	 * Checked and cleared at the start of onTouchRelease, which then neither refreshes nor hides
	 * the header.
	 */
	private boolean skipNextScroll = false;
	/**
	 * Header top seen by the previous updateArrow call; comparing it with the current top detects
	 * when the header crosses 0.
	 */
	private int lastTop;
	/**
	 * Set by beginLoadMore and cleared by endLoadMore; while true, dispatchTouchEvent skips all
	 * pull-down handling.
	 */
	private boolean isLoadingMore = false;
	private FlingRunnable scroller;
	private static final int SCROLL_DURATION = 300;
	private static final int HIDE_DURATION = 300;
	/**
	 * Header top where an animated move stops: 0 holds the header fully open for a refresh, and
	 * -updateBarHeight hides it.
	 */
	private int scrollTarget;
	/**
	 * Current header top, updated after every offsetTopAndBottom so that a new layout rebuilds the
	 * same pulled position instead of snapping back.
	 */
	private int topOffset;

	/**
	 * state holds one of these values or -1 for idle; LOADING freezes updateArrow, LOAD_DONE marks
	 * the hide animation after a refresh, and REFRESHING marks the snap to the open position that
	 * ends in startRefresh.
	 */
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOAD_DONE = 2;
	public static final int STATE_REFRESHING = 3;
	LinearLayout emptyHeader;
	LinearLayout footerLoadMore;
	LinearLayout emptyFooter;
	/**
	 * The header moves at half the finger distance, so a 40 px drag moves it 20 px.
	 */
	public static final double SCROLL_FACTOR = 0.5;

	private View emptyHeaderView;
	private GestureDetector gestureDetector;
	Rect tmpRect = new Rect();
	/**
	 * Decides in onFinishInflate whether emptyHeader is created at all.
	 */
	private boolean useEmpty = true;
	private float downX = 0;
	private float downY = 0;
	private boolean isHorizontalDrag = false;

	private boolean refreshEnabled = true;
	String TAG = "PullDownListView";
	private Drawable loadingDrawable = null;
	private AnimationDrawable loadingAnimation = null;

	/**
	 * Switches what triggers loading: with auto load off, the footer gets a click listener and the
	 * list loses its scroll listener; with it on, the reverse. Needs onFinishInflate to have
	 * created footerLoadMore and listView.
	 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
		if (!autoLoadMore) {
			footerLoadMore.setOnClickListener(new LoadMoreClickListener2(this));
			listView.setOnScrollListener(null);
		} else {
			listView.setOnScrollListener(new ScrollEdgeListener(this));
			footerLoadMore.setOnClickListener(null);
		}
	}

	public void setEmptyHeaderView(View emptyHeaderView) {
		this.emptyHeaderView = emptyHeaderView;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Unlike setHasMore, also updates the footer at once. Clearing emptyFooter before addView
	 * keeps the add from failing when footerLoadMore is already its child.
	 */
	public void setMore(boolean hasMore) {
		setHasMore(hasMore);
		if (hasMore) {
			listView.setFooterDividersEnabled(true);
			emptyFooter.removeAllViews();
			emptyFooter.addView(footerLoadMore);
		} else {
			listView.setFooterDividersEnabled(false);
			emptyFooter.removeAllViews();
		}
	}

	public void setRefresh(boolean enable) {
		refreshEnabled = enable;
	}

	public void setRefreshListioner(OnRefreshListener listioner) {
		refreshListener = listioner;
	}

	public PullDownListView(Context context) {
		super(context);
		// The detector must exist before initDefaults, which turns off its long-press handling.
		gestureDetector = new GestureDetector(context, this);
		scroller = new FlingRunnable();
		initDefaults();
		initHeaderViews();
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A missing useempty attribute counts as true; it has to be read here because
		// onFinishInflate runs later and uses it.
		useEmpty = attrs.getAttributeBooleanValue(null, "useempty", true);
		gestureDetector = new GestureDetector(this);
		scroller = new FlingRunnable();
		initDefaults();
		// During XML inflation this runs before the XML children are added, so the header becomes
		// child 0 and the ListView child 1.
		initHeaderViews();
	}

	/**
	 * Shows the footer in its loading state without calling the listener. Setting isLoadingMore
	 * makes dispatchTouchEvent pass every touch straight to the children until endLoadMore.
	 */
	public void beginLoadMore() {
		if (emptyFooter.getChildCount() == 0) {
			emptyFooter.addView(footerLoadMore);
		}

		isLoadingMore = true;
		footerLoadMore.setEnabled(false);
		state = PullDownListView.STATE_LOADING;
		loadMoreText.setText(R.string.loading);
	}

	/**
	 * Puts the footer in its loading state and asks the listener for the next page, leaving
	 * isLoadingMore unchanged; the footer stays disabled until completeLoadMore or endLoadMore.
	 */
	public void loadMore() {
		footerLoadMore.setEnabled(false);
		state = PullDownListView.STATE_LOADING;
		loadMoreText.setText(R.string.loading);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	public void completeLoadMore() {
		endLoadMore(null);
	}

	/**
	 * Returns the footer to idle and re-enables it; updateFooter then shows the empty header if
	 * the adapter has no rows, or drops the footer if hasMore is false.
	 */
	public void endLoadMore(String errorMsg) {
		state = -1;
		loadMoreText.setText(R.string.load_more);
		updateFooter();
		if (isLoadingMore) {
			isLoadingMore = false;
		}
		footerLoadMore.setEnabled(true);
	}

	/**
	 * Stops the frame animation, then hides the header the same way a finished refresh does.
	 */
	public void failRefresh() {
		stopLoadingAnimation();
		finishRefresh(null);
	}

	/**
	 * Reached from moveHeader when the opening animation lands on top 0; switching to LOADING here
	 * keeps updateArrow from replacing the loading animation.
	 */
	private void startRefresh() {
		state = PullDownListView.STATE_LOADING;
		downText.setText(R.string.loading);
		startLoadingAnimation();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * LOAD_DONE stops updateArrow from starting the up rotation while the header slides away;
	 * FlingRunnable sets state back to -1 when the animation ends.
	 */
	public void finishRefresh(final String msg) {
		state = PullDownListView.STATE_LOAD_DONE;
		scrollToHeaderTop();
	}

	/**
	 * Starts the refresh when the header is pulled down far enough,
	 * otherwise hides the header again.
	 */
	private boolean onTouchRelease() {

		if (skipNextScroll) {
			skipNextScroll = false;
			return true;
		}

		// A top above 0 means the header was pulled past its full height. With a 100 px bar, a 240
		// px finger drag moves it 120 px, from -100 to 20, so the release starts a refresh; a top
		// of -10 just hides it.
		if (refreshHeader.getTop() > 0) {
			startRefreshing(false);
		} else {
			scrollToHeaderTop();
		}
		invalidate();
		return false;
	}

	/**
	 * Can be called without a drag to open the header and refresh. The scroll distance is the
	 * current top, so a header at 20 moves up by 20 and stops on the target 0.
	 */
	public void startRefreshing(boolean immediate) {
		state = STATE_REFRESHING;
		scrollTarget = 0;
		if (immediate) {
			scroller.startScroll(refreshHeader.getTop(), SCROLL_DURATION);
		} else {
			scroller.startScroll(refreshHeader.getTop(), SCROLL_DURATION);
		}
	}

	/**
	 * From the open position 0, moving up by one bar height lands exactly on the hidden position;
	 * moveHeader's clamp keeps it from going past.
	 */
	private void scrollToHeaderTop() {
		scrollTarget = -updateBarHeight;
		scroller.startScroll(updateBarHeight, HIDE_DURATION);
	}

	/**
	 * Animates the header frame by frame: a Scroller runs from 0 to the requested distance, and
	 * each frame's change goes to moveHeader with moveImmediately set.
	 */
	class FlingRunnable implements Runnable {

		private Scroller scroller;
		private int lastScrollY;

		public FlingRunnable() {
			this.scroller = new Scroller(getContext());
		}

		private void stopScroll() {
			removeCallbacks(this);
		}

		@Override
		public void run() {
			CommUtils.pa();
			boolean more = this.scroller.computeScrollOffset();
			int newScrollY = this.scroller.getCurrY();
			// Change since the previous frame; the steps add up to the full distance.
			int delta = newScrollY - this.lastScrollY;
			if (more) {
				moveHeader(delta, true);
				this.lastScrollY = newScrollY;
				PullDownListView.this.post(this);
			} else {
				PullDownListView.this.removeCallbacks(this);
				// When the hide animation after a refresh ends, the view returns to idle.
				if (state == PullDownListView.STATE_LOAD_DONE) {
					state = -1;
				}
			}
		}

		/**
		 * Cancels any running animation first, so two runs never move the header together;
		 * lastScrollY restarts at 0 to match the Scroller's start. A zero distance is replaced by
		 * -1.
		 */
		public void startScroll(int distance, int duration) {
			int dis = distance;
			if (dis == 0) {
				dis--;
			}
			stopScroll();
			this.lastScrollY = 0;
			this.scroller.startScroll(0, 0, 0, dis, duration);
			PullDownListView.this.post(this);
		}
	}

	private void initHeaderViews() {
		rotateUp = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_up);
		rotateUp.setFillBefore(true);
		rotateDown = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_down);
		rotateDown.setFillAfter(true);
		refreshBar = LayoutInflater.from(getContext()).inflate(
				R.layout.pulldownlist_refresh_bar, null);
		addView(refreshBar);

		refreshHeader = (LinearLayout) refreshBar;
		// findViewById searches this view, whose only child at this point is the refresh bar just
		// added.
		arrowImage = (ImageView) findViewById(R.id.down_image);
		downLayout = (LinearLayout) findViewById(R.id.downLayout);
		downText = (TextView) findViewById(R.id.down_textview);
	}

	private void initDefaults() {
		try {
			loadingAnimation = (AnimationDrawable) getResources().getDrawable(
					R.anim.list_header_loading);
			loadingDrawable =  getResources().getDrawable(R.drawable.loading);
			updateBarHeight = getResources().getDimensionPixelSize(
					R.dimen.updatebar_height);
			setDrawingCacheEnabled(false);

			setBackgroundDrawable(null);
			setBackgroundColor(getContext().getResources().getColor(
					R.color.default_bg));
			setClipChildren(false);

			gestureDetector.setIsLongpressEnabled(false);
			// Both start at the hidden position, so the first layout puts the header just above
			// the visible area.
			topOffset = -updateBarHeight;
			lastTop = -updateBarHeight;

			dropText = getContext().getText(R.string.drop_dowm).toString();
			releaseText = getContext().getText(R.string.release_update)
					.toString();
			loadingText = getContext().getText(R.string.loading).toString();
		} catch (Exception e) {

		}
	}

	private boolean moveHeader(float deltaY, boolean moveImmediately) {
		// A positive delta moves the header up. A header already at the hidden position cannot go
		// further, and false tells onScroll the drag was not used.
		if (deltaY > 0f & refreshHeader.getTop() == -updateBarHeight) {
			topOffset = -updateBarHeight;
			return false;
		}
		if (moveImmediately) {
			float delta = deltaY;
			// never move past scrollTarget, in either direction
			if (delta > 0 && refreshHeader.getTop() - delta < scrollTarget
					|| delta < 0 && refreshHeader.getTop() - delta > scrollTarget)
				delta = refreshHeader.getTop() - scrollTarget;

			// Example: top 20, target 0, delta 30 gives 20 - 30 < 0, so delta becomes 20 and the
			// header stops at 0.
			refreshHeader.offsetTopAndBottom((int) -delta);
			listView.offsetTopAndBottom((int) -delta);
			topOffset = refreshHeader.getTop();
			// Landing on 0 during a REFRESHING animation is what starts the refresh callback.
			if ((scrollTarget == 0 && refreshHeader.getTop() == 0)
					&& state == STATE_REFRESHING) {
				startRefresh();
			}
			invalidate();
			updateArrow();
			return true;
		}

		// Finger path: while loading, only upward moves (positive delta) are applied here;
		// downward moves are handled below so the header cannot pass the open position.
		if (state == STATE_LOADING
				&& !(state == STATE_LOADING && deltaY > 0f)) {
		} else {
			refreshHeader.offsetTopAndBottom((int) -deltaY);
			listView.offsetTopAndBottom((int) -deltaY);
			topOffset = refreshHeader.getTop();
		}

		// If the move overshot the hidden position, the header and list are pushed back so the top
		// is exactly -updateBarHeight.
		if (deltaY > 0. & refreshHeader.getTop() <= -updateBarHeight) {
			topOffset = -updateBarHeight;
			float d = -updateBarHeight - refreshHeader.getTop();
			refreshHeader.offsetTopAndBottom((int) d);
			listView.offsetTopAndBottom((int) d);
			topOffset = refreshHeader.getTop();
			updateArrow();
			invalidate();
			return false;
		}

		// Example: top -30 with delta -50 would reach 20, so delta becomes -30 and the header
		// stops at 0.
		if (state == STATE_LOADING && deltaY < 0f
				&& refreshHeader.getTop() <= 0) {
			if (refreshHeader.getTop() - deltaY > 0) {
				deltaY = refreshHeader.getTop();
			}
			refreshHeader.offsetTopAndBottom((int) -deltaY);
			listView.offsetTopAndBottom((int) -deltaY);
			topOffset = refreshHeader.getTop();
		}
		updateArrow();
		invalidate();
		return true;
	}

	private void updateFooter() {
		// A count equal to the header and footer views means the adapter supplies no rows.
		if (listView.getCount() == listView.getHeaderViewsCount()
				+ listView.getFooterViewsCount()) {
			if (useEmpty) {
				refreshEmptyHeader();
			}
		} else {
			removeEmptyHeader();
			if (!hasMore) {
				listView.setFooterDividersEnabled(false);
				emptyFooter.removeAllViews();
			}
		}
	}

	private void updateArrow() {
		if (state != STATE_LOADING) {
			if (refreshHeader.getTop() < 0) {
				downText.setText(R.string.pre_loading);
				downLayout.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setImageDrawable(loadingDrawable);
				// Crossing from 0 or above to below 0 rotates the arrow back, except while the
				// header hides after a refresh.
				if (lastTop >= 0 && state != STATE_LOAD_DONE) {
					System.out.println("qmr startAnimation up");
					arrowImage.startAnimation(rotateUp);
				}
			} else if (refreshHeader.getTop() > 0 && lastTop <= 0) {
				System.out.println("qmr startAnimation down");
				arrowImage.startAnimation(rotateDown);
			}
		}
		lastTop = refreshHeader.getTop();
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is the previous Y minus the current Y, so a finger moving down gives a
		// negative value.
		float deltaY = (float) (distanceY * SCROLL_FACTOR);
		boolean shouldMove = false;
		if (refreshEnabled) {
			boolean isListTop = false;
			if (listView.getCount() == 0) {
				isListTop = true;
			} else if (listView.getFirstVisiblePosition() == 0
					&& listView.getChildAt(0) != null
					&& listView.getChildAt(0).getTop() == 0) {
				isListTop = true;
			}

			// Starting a pull needs the finger to move down more than 15 px in one event, mostly
			// vertically, with the list at its top. For example, distanceY -20 gives -10 and
			// starts a pull, while -12 gives -6 and does not.
			boolean goUp = deltaY < -7.5;
			if (goUp && Math.abs(deltaY) > Math.abs(distanceX)
					&& isListTop) {
				shouldMove = true;
			}
			// Once any of the header is visible, every scroll moves it, so an upward drag pushes
			// an open header back.
			float headerTop = getChildAt(0).getTop();
			if (headerTop > -updateBarHeight && !shouldMove) {
				shouldMove = true;
			}
			if (shouldMove) {
				shouldMove = moveHeader(deltaY, false);
			}
		}
		return shouldMove;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	private void startLoadingAnimation() {
		try {
			arrowImage.clearAnimation();
			arrowImage.setImageDrawable(loadingAnimation);
			if (loadingAnimation != null && !loadingAnimation.isRunning()) {
				loadingAnimation.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopLoadingAnimation() {
		try {
			if (loadingAnimation != null && loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Interface definition for callbacks to be invoked when list should be
	 * refreshed or more items should be loaded.
	 */
	public interface OnRefreshListener {
		/**
		 * Called when the list should be refreshed.
		 */
		void onRefresh();

		/**
		 * Called when more items should be loaded.
		 */
		void onLoadMore();

	}

	/**
	 * Posted on ACTION_DOWN for the long-press timeout plus 100 ms and removed by the first move,
	 * up or cancel. If the list has an item long-click listener, it schedules CancelPressRunnable
	 * 100 ms later.
	 */
	private class LongPressRunnable implements Runnable {
		@Override
		public void run() {
			CommUtils.pa();
			// list is not long-pressable
			if (listView.getOnItemLongClickListener() == null) {
				return;
			}
			postDelayed(cancelPressRunnable, 100);
		}

	}

	/**
	 * Marks the gesture as a long press and sends the children a cancel copied from the stored
	 * down event, timed one long-press timeout after it. Calling super.dispatchTouchEvent skips
	 * this class's own handling. Needs lastDownEvent from the ACTION_DOWN that posted the check.
	 */
	private class CancelPressRunnable implements Runnable {
		@Override
		public void run() {
			CommUtils.pa();
			isLongPressed = true;
			MotionEvent anotherCancel = MotionEvent.obtain(
					lastDownEvent.getDownTime(), lastDownEvent.getEventTime()
							+ ViewConfiguration.getLongPressTimeout(),
					MotionEvent.ACTION_CANCEL, lastDownEvent.getX(),
					lastDownEvent.getY(), lastDownEvent.getMetaState());
			PullDownListView.super.dispatchTouchEvent(anotherCancel);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example with a 100 px bar and an 800 px height at rest (topOffset -100): header -100..0
		// and list 0..800. Pulled to topOffset 20: header 20..120 and list 120..920.
		int childTop = topOffset;
		int cw = getMeasuredWidth();
		refreshHeader.layout(0, childTop, cw, childTop + updateBarHeight);
		int childBottom = getMeasuredHeight() + topOffset;
		listView.layout(0, childTop + updateBarHeight, cw, childBottom
				+ updateBarHeight);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) getChildAt(1);
		// The list's footer is this wrapper, and footerLoadMore is moved in and out of it, so the
		// list's own footer set never changes.
		emptyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.pulldownlist_empty_main, null);
		footerLoadMore = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.pulldownlist__ref2, null);
		loadMoreText = (TextView) footerLoadMore.findViewById(R.id.ref);
		refBar = (FrameLayout) footerLoadMore.findViewById(R.id.refbar);
		refBar.setVisibility(View.GONE);
		if (useEmpty) {
			emptyHeader = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.pulldownlist_empty_main, null);
			listView.addHeaderView(emptyHeader);
		}
		listView.addFooterView(emptyFooter);

		footerLoadMore.setOnClickListener(new LoadMoreClickListener(this));
		listView.setOnScrollListener(new AutoLoadScrollListener(this));

	}

	/**
	 * emptyHeader exists only when useEmpty was true at inflation.
	 */
	public void removeEmptyHeader() {
		if (emptyHeaderView != null) {
			emptyHeader.removeView(emptyHeaderView);
		}
	}

	public boolean isAutoLoadMore() {
		return autoLoadMore;
	}

	public void refreshEmptyHeader() {

		// Clearing first avoids adding emptyHeaderView twice.
		emptyHeader.removeAllViews();

		if (emptyHeaderView != null) {
			emptyHeader.addView(emptyHeaderView);
		}
	}

	public TextView getLoadMoreView() {
		return loadMoreText;
	}

	/**
	 * Every event passes through the gesture detector, whose onScroll may move the header. The
	 * switch then decides, by action, whether the children get the event as it is, get it as a
	 * cancel, or get it while this view still returns true.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {

		// while loading more, events are passed on without pull-down handling
		if (isLoadingMore) {
			// The children get the event and their result is returned.
			return super.dispatchTouchEvent(e);
		}

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			isHorizontalDrag = false;
		}
		if (isHorizontalDrag) {

			if (e.getAction() != MotionEvent.ACTION_CANCEL) {
				try {
					return super.dispatchTouchEvent(e);
				} catch (Exception ex) {
					Tool.getLogger().log(ex);
					return true;
				}
			}
			// reset on cancel event
			isHorizontalDrag = false;
			super.dispatchTouchEvent(e);
			return true;
		}

		float curY = e.getY();
		float curX = e.getX();

		final int action = e.getAction();
		// once a long press was detected, the remaining events go straight
		// to the children so the pull-down does not handle them
		if (isLongPressed && action != MotionEvent.ACTION_DOWN) {
			super.dispatchTouchEvent(e);
			return false;
		}
		// Touch begin
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			isLongPressed = true;
		}
		boolean isScrolling = gestureDetector.onTouchEvent(e);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			if (lastDownEvent != null) {
				lastDownEvent.recycle();
			}
			// The framework reuses event objects after dispatch, so a copy is kept for
			// CancelPressRunnable and the previous copy is recycled.
			lastDownEvent = MotionEvent.obtain(e);
			isLongPressed = false;
			removeCallbacks(cancelPressRunnable);
			removeCallbacks(longPressChecker);
			postDelayed(longPressChecker,
					ViewConfiguration.getLongPressTimeout() + 100);
			hasRemovedLongPress = false;
			return super.dispatchTouchEvent(e);
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressChecker);
			removeCallbacks(cancelPressRunnable);
			onTouchRelease();
			return super.dispatchTouchEvent(e);
		case MotionEvent.ACTION_MOVE:

			// More than 10 px sideways, and at least as far as vertically, makes the rest of the
			// gesture a horizontal drag for the children; an open header is released first.
			if (Math.abs(curX - downX) > 10
					&& Math.abs(curX - downX) >= Math.abs(curY - downY)) {
				isHorizontalDrag = true;
				if (isScrolling) {
					onTouchRelease();
				}
				try {
					return super.dispatchTouchEvent(e);
				} catch (Exception ex) {
					Tool.getLogger().log(ex);
					return true;
				}
			}
			float delta = lastY - curY;
			lastY = curY;
			// the finger moved, so no long press check is needed any more
			if (!hasRemovedLongPress) {
				removeCallbacks(longPressChecker);
				hasRemovedLongPress = true;
			}
			// With the header hidden and the detector not moving it, the list scrolls as usual.
			if (!isScrolling && refreshHeader.getTop() == -updateBarHeight) {
				try {
					return super.dispatchTouchEvent(e);
				} catch (Exception ex) {
					Tool.getLogger().log(ex);
					return true;
				}
			}
			// While the header is pulled open and the finger keeps moving down, the event becomes
			// a cancel, so the list neither scrolls nor keeps a pressed row.
			if (isScrolling && listView.getTop() > 0 && delta < 0) {
				e.setAction(MotionEvent.ACTION_CANCEL);
				return super.dispatchTouchEvent(e);
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressChecker);
			removeCallbacks(cancelPressRunnable);

			boolean isListTouch = false;
			if (listView.getTop() <= e.getY() && e.getY() <= listView.getBottom()){
				isListTouch = true;
			}
			// A tap on the list with the header hidden, or any release while loading, passes
			// through unchanged; otherwise the release decides between refreshing and hiding.
			if (!isScrolling && refreshHeader.getTop() == -updateBarHeight && isListTouch
					|| state == STATE_LOADING) {
				return super.dispatchTouchEvent(e);
			}
			onTouchRelease();
			break;
		default:
			break;
		}

		// Remaining events still reach the children, but returning true keeps the gesture in this
		// view.
		super.dispatchTouchEvent(e);
		return true;
	}

}
