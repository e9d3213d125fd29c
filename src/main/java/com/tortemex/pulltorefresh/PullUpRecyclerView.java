/*
 * Wraps a RecyclerView adapter so its items sit between a header list and a single loading footer,
 * and fires a load-more callback when scrolling stops at the end of the list. setAdapter builds a
 * HeaderFooterAdapter over the caller's adapter and registers mDataObserver, which forwards every
 * change shifted by the header count. A load runs in a fixed order: onScrollStateChanged sets
 * isLoadingData, puts the footer in its loading state and calls onLoadMore, and the caller then
 * answers with loadMoreComplete or noMoreLoading. canPullDown and canPullUp report whether the
 * list rests at its top or bottom edge.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.ksplayer.utils.DensityUtils;
import com.tortemex.ksplayer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/***
 * 无限滚动的recyclerview
 * 
 */
public class PullUpRecyclerView extends RecyclerView {
	private static final String TAG = "PullUpRecyclerView";
	/**
	 * The wrapping adapter holds this same list by reference, so its header count and the
	 * observer's position offset both follow this list's size.
	 */
	private ArrayList<View> mHeaderViews = new ArrayList<View>();
	/**
	 * Holds at most one view because addFootView clears it first, and only index 0 is ever read.
	 */
	private ArrayList<View> mFootViews = new ArrayList<View>();
	private static final float DRAG_RATE = 3;

	private float mLastY = -1;
	private Adapter mAdapter;
	private LoadingListener mLoadingListener;
	private Adapter mWrapAdapter;
	/**
	 * Blocks onScrollStateChanged from calling onLoadMore again until loadMoreComplete or
	 * noMoreLoading clears it.
	 */
	private boolean isLoadingData = false;
	private PtrAdsLoadingMoreFooter footView;
	private boolean isnomore = false;
	private boolean pullRefreshEnabled = true;
	private boolean loadingMoreEnabled = true;

	/**
	 * Distance scrolled back after a load finishes; loadMoreComplete recomputes it when it is
	 * still zero.
	 */
	private int mFooterHeight;
	private WeakReference<Context> contextRefer;

	/**
	 * onCreateViewHolder treats TYPE_FOOTER as the footer row, so the wrapped adapter must not use
	 * -3 as one of its own view types.
	 */
	private static final int TYPE_REFRESH_HEADER = -5;
	private static final int TYPE_HEADER = -4;
	private static final int TYPE_FOOTER = -3;
	private static final int TYPE_NORMAL = 0;

	/**
	 * Item count, footer row included, recorded by the last loadMoreComplete or
	 * refreshPreviousTotal; the next loadMoreComplete compares against it.
	 */
	private int previousTotal = 0;
	private int mPageCount = 0;
	/**
	 * Cached by canPullDown and canPullUp and returned by the getters below; both stay -1 until
	 * one of those runs.
	 */
	public int mFirstVisiblePosition = -1;
	public int mLastVisiblePosition = -1;
	private boolean isCanPullDown = true;
	public PullUpRecyclerView(Context context) {
		this(context, null);
	}

	public PullUpRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullUpRecyclerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Runs from the constructor, so the footer list is filled before setAdapter hands it to the
	 * wrapper; INVISIBLE keeps the footer's layout space while hiding it until a load starts.
	 */
	private void init(Context context) {
		contextRefer = new WeakReference<Context>(context);
		footView = new PtrAdsLoadingMoreFooter(contextRefer.get());
		mFooterHeight = DensityUtils.viewHeight(footView);
		addFootView(footView);
		mFootViews.get(0).setVisibility(View.INVISIBLE);
	}

	public void addFootView(View v) {
		mFootViews.clear();
		mFootViews.add(v);
	}

	public void setGifFooterView(Object gifFooterResId, boolean isGifGoneSetZero) {
		// 设置footer中的gif动画的资源
		if (null != footView) {
			footView.setFootrDrawable(gifFooterResId, isGifGoneSetZero);
		}
	}

	/**
	 * Call after onLoadMore's data has been added. Example with previousTotal 20: a count of 30 or
	 * of 20 takes the complete branch, since 20 <= 30 and 20 <= 20. A count that drops below
	 * previousTotal, such as 10 after the list shrinks, takes the no-more branch. previousTotal
	 * starts at 0, so the first call always counts as complete.
	 */
	public void loadMoreComplete() {
			isLoadingData = false;
			if (mFootViews.size() > 0) {
				View footView = mFootViews.get(0);
				if (previousTotal <= this.getLayoutManager().getItemCount()) {
					if (footView instanceof PtrAdsLoadingMoreFooter) {
						LogUtils.i(TAG, "loadMoreComplete===setState=complete");
						// 1: complete
						((PtrAdsLoadingMoreFooter) footView)
								.setState(1);
						if (mFooterHeight == 0){
							mFooterHeight = DensityUtils.viewHeight(footView);
						}
						// A negative dy scrolls the content back toward the top by the footer's
						// height, moving the footer off the bottom edge.
						scrollBy(0, -mFooterHeight);
					} else {
						LogUtils.i(TAG,
								"loadMoreComplete===setState=complete==gone");
					}
				} else {
					if (footView instanceof PtrAdsLoadingMoreFooter) {
						LogUtils.i(TAG, "loadMoreComplete===setState=nomore");
						// 2: no more
						((PtrAdsLoadingMoreFooter) footView)
								.setState(2);
						if (mFooterHeight == 0){
							mFooterHeight = DensityUtils.viewHeight(footView);
						}
						scrollBy(0, -mFooterHeight);
					} else {
						LogUtils.i(TAG,
								"loadMoreComplete===setState=nomore==gone");
					}
					// Stays set until refreshPreviousTotal clears it;
					// onScrollStateChanged will not start another load while it is true.
					isnomore = true;
				}
			}
			// Runs in both branches, so each call compares against the count from the call before
			// it.
			previousTotal = this.getLayoutManager().getItemCount();
	}
	/**
	 * Call after the data has been replaced, for example by a refresh. It resets the baseline to
	 * the current count and lets loading start again.
	 */
	public void refreshPreviousTotal(){
		previousTotal = this.getLayoutManager().getItemCount();
		isnomore = false;
	}
	/**
	 * Sets the no-more state directly, without the count comparison, the scroll-back or an update
	 * of previousTotal.
	 */
	public void noMoreLoading() {
		isLoadingData = false;
		if (mFootViews.size() > 0) {
			View footView = mFootViews.get(0);
			isnomore = true;
			if (footView instanceof PtrAdsLoadingMoreFooter) {
				// 2: no more
				((PtrAdsLoadingMoreFooter) footView)
						.setState(2);
			} else {
				footView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Staggered grids report one position per span, so the largest one is the last visible item;
	 * for spans {7, 9} the result is 9. The array must hold at least one element.
	 */
	private int findMax(int[] lastPositions) {
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * The smallest per-span position is the first visible item; for {3, 1} the result is 1.
	 */
	private int findMin(int[] lastPositions) {
		int min = lastPositions[0];
		for (int value : lastPositions) {
			if (value < min) {
				min = value;
			}
		}
		return min;
	}

	/**
	 * Disabling sets the footer to GONE, and enabling again does not make it visible.
	 */
	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
		if (!enabled && mFootViews.size() > 0) {
			mFootViews.get(0).setVisibility(View.GONE);
		}
	}


	public boolean isCanPullDown() {
		return isCanPullDown;
	}

	public void setIsCanPullDown(boolean isCanPullDown) {
		this.isCanPullDown = isCanPullDown;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.mAdapter != null) {
			this.mAdapter.unregisterAdapterDataObserver(mDataObserver);
		}
		this.mAdapter = adapter;
		this.mWrapAdapter = new HeaderFooterAdapter(mHeaderViews, mFootViews,
				mAdapter);
		super.setAdapter(mWrapAdapter);
		mAdapter.registerAdapterDataObserver(mDataObserver);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		Log.i(TAG, "onScrollStateChanged====-------------");
		// A load is considered only once scrolling stops, a listener is set, no load is running
		// and loading more is enabled.
		if (state == RecyclerView.SCROLL_STATE_IDLE
				&& mLoadingListener != null && !isLoadingData
				&& loadingMoreEnabled) {
			LayoutManager layoutManager = getLayoutManager();
			int lastVisibleItemPosition;
			if (layoutManager instanceof GridLayoutManager) {
				lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
						.findLastVisibleItemPosition();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				int[] into = new int[((StaggeredGridLayoutManager) layoutManager)
						.getSpanCount()];
				((StaggeredGridLayoutManager) layoutManager)
						.findLastVisibleItemPositions(into);
				lastVisibleItemPosition = findMax(into);
			} else {
				lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
						.findLastVisibleItemPosition();
			}
			Log.i(TAG, "onScrollStateChanged====");
			// The footer is the last wrapped position, so it must be in view. The count must also
			// exceed the child count, so a list that fits on screen never loads. Example: 21 rows
			// with 8 children and last visible 20 starts a load; 6 rows with 6 children does not.
			if (layoutManager.getChildCount() > 0
					&& lastVisibleItemPosition >= layoutManager.getItemCount() - 1
					&& layoutManager.getItemCount() > layoutManager
							.getChildCount() && !isnomore) {
				Log.i(TAG, "onScrollStateChanged====loading");
				if (mFootViews.size() > 0) {
					View footView = mFootViews.get(0);
					isLoadingData = true;
					if (footView instanceof PtrAdsLoadingMoreFooter) {
						// 0: loading
						((PtrAdsLoadingMoreFooter) footView)
								.setState(0);
					} else {
						footView.setVisibility(View.VISIBLE);
					}
				}
				if (mLoadingListener != null) {
					mLoadingListener.onLoadMore();
				}
			}
		}
	}

	public void setLoadingListener(LoadingListener listener) {
		this.mLoadingListener = listener;
	}

	public interface LoadingListener {
		void onLoadMore();
	}

	/**
	 * True when no adapter is set, or when position 0 is the first visible row and its top is
	 * exactly 0; a top of -12 gives false.
	 */
	public boolean canPullDown() {
		if(isCanPullDown) {
			LayoutManager layoutManager = getLayoutManager();
			mFirstVisiblePosition = getFirstVisibleItemPosition();
	
			// This count comes from the wrapping adapter and so includes the footer row.
			int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
			boolean canPullDown = !(count != 0
					&& (layoutManager.findViewByPosition(mFirstVisiblePosition) == null
							|| layoutManager.findViewByPosition(mFirstVisiblePosition)
									.getTop() != 0 || mFirstVisiblePosition != 0));
			return canPullDown;
		}else {
			return false;
		}
		
	}

	/**
	 * True when the count is zero, or when the last wrapped row (the footer) is visible and its
	 * bottom is within one pixel of the measured height. Example at height 1000: a bottom of 1001
	 * gives true, a bottom of 1005 gives false.
	 */
	public boolean canPullUp() {
		boolean canPullUp = false;
		LayoutManager layoutManager = getLayoutManager();
		mFirstVisiblePosition = getFirstVisibleItemPosition();
		mLastVisiblePosition = getLastVisibleItemPosition();

		int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
		if (count != 0
				&& !(mLastVisiblePosition == count - 1
						&& layoutManager.findViewByPosition(count - 1) != null && getLayoutManager()
						.findViewByPosition(count - 1).getBottom() <= getMeasuredHeight() + 1)) {
			return canPullUp;
		} else {
			canPullUp = true;
			return canPullUp;
		}

	}

	/**
	 * Staggered grids take the smallest per-span position and unknown managers give 0; Linear and
	 * Grid managers return RecyclerView.NO_POSITION (-1) when nothing is laid out.
	 */
	public int getFirstVisibleItemPosition() {
		int firstVisibleItemPosition = 0;
		LayoutManager layoutManager = getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
					.findFirstVisibleItemPosition();
		} else if (layoutManager instanceof GridLayoutManager) {
			firstVisibleItemPosition = ((GridLayoutManager) layoutManager)
					.findFirstVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int[] firstPositions = new int[((StaggeredGridLayoutManager) layoutManager)
					.getSpanCount()];
			((StaggeredGridLayoutManager) layoutManager)
					.findFirstVisibleItemPositions(firstPositions);
			firstVisibleItemPosition = findMin(firstPositions);
		} else {
			firstVisibleItemPosition = 0;
		}
		return (int) firstVisibleItemPosition;
	}

	/**
	 * Staggered grids take the largest of the per-span last-visible positions; unknown managers
	 * give 0.
	 */
	private int getLastVisibleItemPosition() {
		int lastVisibleItemPosition = 0;
		LayoutManager layoutManager = getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
					.findLastVisibleItemPosition();
		} else if (layoutManager instanceof GridLayoutManager) {
			lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
					.findLastVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int[] lastVisiblePositions = new int[((StaggeredGridLayoutManager) layoutManager)
					.getSpanCount()];
			((StaggeredGridLayoutManager) layoutManager)
					.findFirstVisibleItemPositions(lastVisiblePositions);
			((StaggeredGridLayoutManager) layoutManager)
					.findLastVisibleItemPositions(lastVisiblePositions);
			lastVisibleItemPosition = findMax(lastVisiblePositions);
		} else {
			lastVisibleItemPosition = 0;
		}
		return lastVisibleItemPosition;
	}

	public int getFirstVisiblePosition() {
		return this.mFirstVisiblePosition;
	}

	public int getLastVisiblePosition() {
		return this.mLastVisiblePosition;
	}

	/**
	 * Lays out positions as headers, then wrapped items, then footers. With 0 headers, 20 items
	 * and 1 footer the count is 21, and position 20 is the footer.
	 */
	private class HeaderFooterAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private int defaultSpan = 1;
		private ArrayList<View> headerViews;
		private ArrayList<View> footerViews;

		/**
		 * 支持 {@link GridLayoutManager}
		 */
		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			// The span lookup is installed only if the layout manager was set before the adapter.
			// With span count 3, header and footer rows take 3 spans and every other row takes
			// defaultSpan.
			LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof GridLayoutManager) {
				final GridLayoutManager gridManager = ((GridLayoutManager) manager);
				gridManager
						.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
							@Override
							public int getSpanSize(int position) {
								return (isHeaderPosition(position) || isFooterPosition(position)) ? gridManager
										.getSpanCount() : defaultSpan;
							}
						});
			}
		}

		/**
		 * 支持 {@link StaggeredGridLayoutManager}
		 */
		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
			super.onViewAttachedToWindow(holder);
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			// Staggered grids have no span lookup, so each header or footer holder is marked
			// full-span when it attaches.
			if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
					&& (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder
							.getLayoutPosition()))) {
				StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
				p.setFullSpan(true);
			}
		}

		public boolean isHeaderPosition(int position) {
			return position >= 0 && position < headerViews.size();
		}

		/**
		 * Measured from the end of the list; with count 21 and one footer only position 20
		 * matches.
		 */
		public boolean isFooterPosition(int position) {
			return position < getItemCount()
					&& position >= (getItemCount() - footerViews.size());
		}

		public int getHeaderCount() {
			return headerViews.size();
		}

		public int getFooterCount() {
			return footerViews.size();
		}

		private RecyclerView.Adapter wrappedAdapter;

		public HeaderFooterAdapter(ArrayList<View> headerViews,
				ArrayList<View> footerViews, RecyclerView.Adapter adapter) {
			this.wrappedAdapter = adapter;
			this.headerViews = headerViews;
			this.footerViews = footerViews;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Every footer holder wraps the same single footer view.
			if (viewType == TYPE_FOOTER && footerViews.size() > 0) {
				return new FooterViewHolder(footerViews.get(0));
			} else {
				return wrappedAdapter.onCreateViewHolder(parent, viewType);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			if (isHeaderPosition(position)) {
				// header views need no binding
			} else if (isFooterPosition(position)) {
				// The footer's look is driven by setState calls rather than by binding.
				return;
			} else {
				// Shifts the position into the wrapped adapter's range; a position past its end is
				// skipped and not bound.
				position = position - getHeaderCount();
				if (wrappedAdapter == null || position >= wrappedAdapter.getItemCount()) {
					return;
				}
				wrappedAdapter.onBindViewHolder(holder, position);
			}
		}

		@Override
		public int getItemCount() {
			return wrappedAdapter != null ? getHeaderCount() + getFooterCount()
					+ wrappedAdapter.getItemCount() : getHeaderCount()
					+ getFooterCount();
		}

		@Override
		public int getItemViewType(int position) {
			int adjPosition = 0;
			int adapterCount = 0;
			if (isFooterPosition(position)) {
				return TYPE_FOOTER;
			}
			// Non-footer positions are shifted by the header count. Positions beyond the wrapped
			// count fall through to TYPE_NORMAL.
			adjPosition = position - getHeaderCount();
			if (wrappedAdapter != null) {
				adapterCount = wrappedAdapter.getItemCount();
				if (adjPosition < adapterCount) {
					return wrappedAdapter.getItemViewType(adjPosition);
				}
			}
			return TYPE_NORMAL;
		}
		@Override
		public long getItemId(int position) {
			if (null != wrappedAdapter && position >= getHeaderCount()) {
				int adjPosition = position - getHeaderCount();
				int adapterCount = wrappedAdapter.getItemCount();
				if (adjPosition < adapterCount) {
					return wrappedAdapter.getItemId(adjPosition);
				}
			}
			// Header and footer rows, and positions out of range, get -1, the value of
			// RecyclerView.NO_ID.
			return -1;
		}

		private class FooterViewHolder extends RecyclerView.ViewHolder {
			public FooterViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * Translates the wrapped adapter's positions into wrapper positions by adding the header
	 * count; with 2 headers an insert at 5 is reported at 7.
	 */
	private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			mWrapAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount,
				Object payload) {
			mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount,
					payload);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition,
				int itemCount) {
			// Both ends of the move are shifted by the same header offset.
			mWrapAdapter.notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
		}
	};

}
