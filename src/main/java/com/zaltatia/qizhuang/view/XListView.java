/*
 * Drives pull-to-refresh and load-more from raw touch moves. onTouchEvent grows the header
 * container's height or the footer content's bottom margin as the finger moves, and on release
 * either starts the matching load or collapses it; refreshing and loadingMore block new pulls
 * until stopRefresh or stopLoadMore. The list's own scrolling still receives every event.
 */
package com.zaltatia.qizhuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;

/**
 * A ListView whose first header pulls down to refresh and whose last footer, pulled up or tapped,
 * loads the next page. The owner hears both through its XListViewListener and ends them with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
	// the finger travels this many pixels for each pixel the header or footer grows
	private static final float OFFSET_RATIO = 1.8f;
	// a footer pulled up by more than this many pixels loads more when let go
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * Display states passed to setHeaderState and setFooterState.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	// header: the container's height is the part of the header that shows
	private final View headerContainer;
	private final int headerContentHeight;
	private final ImageView headerArrow;
	private final ProgressBar headerProgress;
	private final TextView headerHint;

	// footer: its content's bottom margin is how far it is pulled up
	private final LinearLayout footerView;
	private final View footerContent;
	private final ProgressBar footerProgress;
	private final TextView footerHint;
	private boolean footerAdded;

	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 marks no touch position yet; it is reset after each gesture ends.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout headerView = new LinearLayout(context);
		headerContainer = inflater.inflate(R.layout.xlistview_header, null);
		// The header starts at height 0, so it is hidden until pulled.
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Full header height as set in the layout; a pull beyond it arms a refresh, and
		// startRefresh opens the header to exactly this.
		headerContentHeight = headerContainer.findViewById(R.id.xlistview_header_content)
				.getLayoutParams().height;
		headerArrow = (ImageView) headerContainer.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(headerView);

		footerView = new LinearLayout(context);
		footerContent = inflater.inflate(R.layout.xlistview_footer, null);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerProgress = (ProgressBar) footerContent.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerContent.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap starts a load only when load-more is on and none is running.
				if (pullLoadEnabled && !loadingMore) {
					startLoadMore();
				}
			}
		});
		// Only the content is hidden, so the wrapper can stay in the list while load-more is off.
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in last, after any footer of the owner's
		if (!footerAdded) {
			footerAdded = true;
			// Added once, however often setAdapter is called.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Enabling clears any load in progress and shows the footer in its idle state.
			loadingMore = false;
			setFooterState(STATE_NORMAL);
			footerContent.setVisibility(View.VISIBLE);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	public boolean getPullLoadEnable() {
		return pullLoadEnabled;
	}

	/** Shows the header as refreshing and asks the listener for the first page. */
	public void startRefresh() {
		refreshing = true;
		setHeaderState(STATE_LOADING);
		setHeaderHeight(headerContentHeight);
		// Scrolls to the top so the opened header is in view.
		setSelection(0);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		// Guarded so repeated calls, or a call with no refresh running, change nothing.
		if (refreshing) {
			refreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		loadingMore = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose DOWN never reached this method, so the first event seen becomes
		// the start.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				// Pulling down grows the header by the move divided by 1.8: a 90 px drag adds 50
				// px. The branch also runs while the header is open, so pushing back up shrinks it
				// to 0.
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RATIO));
				setHeaderState(headerHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the first row, the header, pinned at the top while it grows.
				setSelection(0);
			} else if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1
					&& (footerMargin() > 0 || deltaY < 0)) {
				// The footer margin grows when the finger moves up (deltaY negative) and shrinks
				// back when it moves down.
				setFooterMargin((int) (footerMargin() - deltaY / OFFSET_RATIO));
				setFooterState(footerMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		// Any other action, such as UP or CANCEL, ends the gesture.
		default:
			lastY = -1;
			if (!refreshing && headerHeight() > 0) {
				// Released past the full header height starts a refresh; a shorter pull snaps
				// closed.
				if (pullRefreshEnabled && headerHeight() > headerContentHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerMargin() > 0) {
				// Decided before the margin is reset, because footerMargin() reads 0 afterwards.
				boolean load = pullLoadEnabled && !loadingMore && footerMargin() > PULL_LOAD_MORE_DELTA;
				setFooterMargin(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		// Always passed on, so the list still scrolls under the pull.
		return super.onTouchEvent(ev);
	}

	private int headerHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// Clamped at 0 so a push up past closed cannot give a negative height.
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_header_hint_normal);
	}

	private int footerMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// Clamped at 0 like the header height.
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}
}
