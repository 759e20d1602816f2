/*
 * Adds a pull-down header and a load-more footer to a ListView. onTouchEvent grows the header with
 * finger movement while the list is at its top; on release it either starts a refresh or collapses
 * the header. onScroll and a click on the footer start a load-more. mPullRefreshing and
 * mPullLoading block repeat callbacks until the caller ends them with stopRefresh and
 * stopLoadMore. The header's visible height is its container's layout height.
 */
package com.android.cargo.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cargo.R;

/**
 * 下拉刷新、查看更多的ListView。下拉头是第0行（点击事件的position要减1）：
 * 拉过它的高度后松开调用onRefresh；允许加载更多时底部显示“查看更多”，点击或滚动到它时调用onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states: normal shows the arrow; ready flips the arrow and means release to refresh;
	 * refreshing shows the spinner.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** 下拉阻力：手指移动的距离除以它 */
	private static final float PULL_RESISTANCE = 1.8f;

	private IXListViewListener mListener;
	/**
	 * -1 means no gesture is being tracked; it is set on down and cleared on release.
	 */
	private float mLastY = -1;

	private View mHeaderContainer;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHint;
	private boolean mFooterReady = false;
	private boolean mPullLoadEnable = false;
	private boolean mPullLoading = false;
	/** 底部是否在可见范围内，只在它滚进来时加载更多 */
	private boolean mFooterShown = false;
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout header = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, header, false);
		header.addView(mHeaderContainer);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderArrow.setImageResource(R.drawable.xlistview_arrow);
		mHeaderProgressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The content's fixed layout height is the pull distance needed to trigger a refresh.
		mHeaderHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// Added as a non-selectable header, so it is adapter position 0.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterContent = inflater.inflate(R.layout.xlistview_footer, footer, false);
		footer.addView(mFooterContent);
		mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer content stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = footer;

		// The view listens to its own scrolls to see the footer come into view.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在最后，只加一次（各界面会多次setAdapter）
		if (!mFooterReady) {
			// Adding the footer before super.setAdapter lets the list wrap the adapter with it.
			// The flag stops a later setAdapter from adding it twice and tells onScroll that a
			// footer exists.
			mFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 是否显示“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Turning load-more off drops an unfinished load, so a later enable can start a new one.
		if (!enable) {
			mPullLoading = false;
		}
		setFooterState(false);
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 结束刷新，收起下拉头 */
	public void stopRefresh() {
		// Only acts while refreshing, so extra calls do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		mPullLoading = false;
		setFooterState(false);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move with no recorded down starts measuring from its own position.
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				int visible = getHeaderVisibleHeight();
				// Only at the top of the list and not while refreshing. The header follows when it
				// is already open or when pulling down, so pushing up shrinks an open header
				// before the list scrolls.
				if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
					// Movement is damped: a 90 px pull adds 50 px to the header.
					setHeaderVisibleHeight(visible + (int) (deltaY / PULL_RESISTANCE));
					setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
					// Pinning to row 0 keeps the list from scrolling while the header grows.
					setSelection(0);
				}
				break;
			default:
				// 松开：拉过下拉头高度则刷新，否则收起
				mLastY = -1;
				// Any other action, such as up or cancel, ends the gesture. During a refresh the
				// header keeps its full height.
				if (!mPullRefreshing) {
					if (getHeaderVisibleHeight() > mHeaderHeight) {
						mPullRefreshing = true;
						setHeaderState(STATE_REFRESHING);
						// Snaps to exactly the header height for the duration of the refresh.
						setHeaderVisibleHeight(mHeaderHeight);
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						setHeaderVisibleHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Negative heights clamp to 0, which hides the header.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		// The arrow turns 180 degrees once the pull passes the threshold.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_REFRESHING) {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(boolean loading) {
		mFooterProgressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Ignored while disabled or already loading. mPullLoading stays set until stopLoadMore or
		// setPullLoadEnable(false).
		if (!mPullLoadEnable || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(true);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Tracked so onScroll can tell user scrolling from layout-time callbacks, which arrive
		// while the state is idle.
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// true when the last row, the footer, is at least partly on screen, e.g. first 8 plus 5
		// visible rows of 13 in total.
		boolean shown = mFooterReady && firstVisibleItem + visibleItemCount >= totalItemCount;
		// 只在用户滚动、底部刚滚进来且不在下拉刷新时加载更多
		if (shown && !mFooterShown && mScrollState != SCROLL_STATE_IDLE && !mPullRefreshing
				&& getHeaderVisibleHeight() == 0) {
			startLoadMore();
		}
		// Remembered so load-more fires only as the footer enters view, not on every scroll frame
		// while it stays visible.
		mFooterShown = shown;
	}

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
