package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), which is not served.
 * Written from this app's calls only: a RecyclerView with a pull-to-refresh header, extra header
 * views and a load-more footer, all built in code.
 *
 * The adapter set by the app is wrapped. Positions in the wrapper are: 0 = the refresh header
 * (always there, even with pull-to-refresh off, and 0 px high until pulled), then the views given
 * to addHeaderView, then the app's items, then the load-more footer (when load-more is enabled).
 * The app counts its click positions this way (getItem(position - 1), or - 2 with one header view).
 * getAdapter() returns the adapter the app set, not the wrapper.
 *
 * The app's adapters call notifyItemChanged/notifyItemRemoved with positions counted in the
 * wrapped list (the click positions above), so every change the app's adapter reports is passed
 * on as a full re-bind of the wrapper, which is right whatever way the position was counted.
 *
 * Pull-to-refresh: a downward drag at the very top opens the header; released when taller than
 * its content it starts refreshing (onRefresh) until refreshComplete(). Load-more: onLoadMore
 * fires once when the last item or the footer comes on screen while the list scrolls towards its
 * end (or a drag that way stops), unless load-more is off, one is running (until
 * loadMoreComplete() or noMoreLoading()), isnomore is set, a refresh runs or the list is empty.
 */
public class XRecyclerView extends RecyclerView {

    /** Called when the user pulls the list down at its top, or scrolls to its last item. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Item count of the wrapped list at the moment load-more last fired. The app resets it to 0
     * (as a static field) before each further page; this stand-in only records it.
     */
    public static int previousTotal;

    /** Set by noMoreLoading(); while true, load-more does not fire. The app clears it itself. */
    public boolean isnomore;

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 2;
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private final LoadingFooter mFooter;
    private final DataObserver mDataObserver = new DataObserver();

    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoadingData;
    private int mRefreshProgressStyle = ProgressStyle.BallSpinFadeLoader;
    private int mLoadingMoreProgressStyle = ProgressStyle.BallRotate;
    private float mLastY = -1;
    /** Whether the finger last moved up (towards the end of the list). */
    private boolean mDraggingUp;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFooter = new LoadingFooter(context);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        if (!enabled) {
            mRefreshHeader.reset();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
            mFooter.setState(LoadingFooter.STATE_HIDDEN);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** The style is kept; this stand-in always shows a plain ProgressBar. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** (sic) The style is kept; this stand-in always shows a plain ProgressBar. */
    public void setLaodingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Ends a pull-to-refresh: the header folds away. */
    public void refreshComplete() {
        mRefreshHeader.reset();
        if (!isnomore && !mLoadingData) {
            mFooter.setState(LoadingFooter.STATE_HIDDEN);
        }
    }

    /** Ends a load-more: the footer hides and load-more may fire again. */
    public void loadMoreComplete() {
        mLoadingData = false;
        mFooter.setState(isnomore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_HIDDEN);
    }

    /** Ends a load-more with nothing left: the footer says so and load-more stops until isnomore is cleared. */
    public void noMoreLoading() {
        mLoadingData = false;
        isnomore = true;
        mFooter.setState(LoadingFooter.STATE_NO_MORE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        fitSpans(getLayoutManager());
    }

    /** The adapter the app set (the wrapper around it stays inside this view). */
    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fitSpans(layout);
    }

    /** In a grid, the refresh header, the header views and the footer take a whole row. */
    private void fitSpans(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof FullRowLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullRowLookup(grid, old));
    }

    private class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mOld;

        FullRowLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup old) {
            mGrid = grid;
            mOld = old;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null || mWrapAdapter.isSpecial(position)) {
                return mGrid.getSpanCount();
            }
            return mOld.getSpanSize(position - mWrapAdapter.getFrontCount());
        }
    }

    // ---- pull to refresh ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (deltaY != 0) {
                    mDraggingUp = deltaY < 0;
                }
                if (canPull() && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && mRefreshHeader.releaseAction()) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return mPullRefreshEnabled && mWrapAdapter != null && !mRefreshHeader.isRefreshing() && isOnTop();
    }

    /**
     * True when the list shows its very top: the refresh header (item 0) is laid out at the top
     * edge. (canScrollVertically(-1) can't tell: the 0 px header is never a "visible" item.)
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    // ---- load more ----

    /** When a drag towards the end stops (also on a list too short to scroll). */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mDraggingUp) {
            checkLoadMore();
        }
    }

    /** While the list scrolls towards its end. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** Fires onLoadMore once the last item (or the footer) is on screen. */
    private void checkLoadMore() {
        if (mLoadingListener == null || mWrapAdapter == null || !mLoadingMoreEnabled || mLoadingData
                || isnomore || mRefreshHeader.isRefreshing()) {
            return;
        }
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        final int last = findLastVisiblePosition();
        final int total = mWrapAdapter.getItemCount();
        if (last >= 0 && last >= total - 2) {
            mLoadingData = true;
            previousTotal = total;
            mFooter.setState(LoadingFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        final LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        if (layout != null && layout.getChildCount() > 0) {
            return getChildAdapterPosition(layout.getChildAt(layout.getChildCount() - 1));
        }
        return -1;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- the wrapper ----

    private class WrapAdapter extends Adapter<ViewHolder> {

        int getFrontCount() {
            return 1 + mHeaderViews.size();
        }

        boolean hasFooter() {
            return mLoadingMoreEnabled;
        }

        boolean isSpecial(int position) {
            return position < getFrontCount() || (hasFooter() && position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            return getFrontCount() + mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getFrontCount()) {
                return TYPE_HEADER_FIRST + position - 1;
            }
            final int inner = position - getFrontCount();
            if (inner < mAdapter.getItemCount()) {
                return mAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            final int inner = position - getFrontCount();
            if (position >= getFrontCount() && inner < mAdapter.getItemCount()) {
                return mAdapter.getItemId(inner);
            }
            return NO_ID;
        }

        private boolean isOwnType(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER
                    || (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detach(mRefreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detach(mFooter));
            }
            if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + mHeaderViews.size()) {
                return new SimpleViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_FIRST)));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup && view.getParent() != XRecyclerView.this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                mAdapter.onBindViewHolder(holder, position - getFrontCount());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) {
                mAdapter.onBindViewHolder(holder, position - getFrontCount(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                return mAdapter.onFailedToRecycleView(holder);
            }
            return false;
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Passes every change of the app's adapter on to the wrapper as a full re-bind (see the class comment). */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    // ---- header and footer views ----

    /** The pull-to-refresh header: an arrow, a spinner and a line of text; 0 px high at rest. */
    private class RefreshHeader extends LinearLayout {
        private final ImageView mArrow;
        private final ProgressBar mProgress;
        private final TextView mText;
        private final int mContentHeight;
        private boolean mRefreshing;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mContentHeight = dp(56);
            // The arrow has no image until setArrowImageView is called. The library's refresh
            // header shows its own arrow drawable by default.
            mArrow = new ImageView(context);
            addView(mArrow, new LayoutParams(dp(24), dp(24)));
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            addView(mProgress, new LayoutParams(dp(24), dp(24)));
            mText = new TextView(context);
            mText.setText("下拉刷新");
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(8);
            addView(mText, textParams);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        boolean isRefreshing() {
            return mRefreshing;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        void onMove(float delta) {
            if (mRefreshing) {
                return;
            }
            setVisibleHeight(getVisibleHeight() + (int) delta);
            mText.setText(getVisibleHeight() > mContentHeight ? "释放立即刷新" : "下拉刷新");
            mArrow.setRotation(getVisibleHeight() > mContentHeight ? 180f : 0f);
        }

        /** On release: starts refreshing (and returns true) when pulled far enough, else folds away. */
        boolean releaseAction() {
            if (mRefreshing) {
                return false;
            }
            if (getVisibleHeight() > mContentHeight) {
                mRefreshing = true;
                mArrow.setVisibility(GONE);
                mProgress.setVisibility(VISIBLE);
                mText.setText("正在刷新...");
                setVisibleHeight(mContentHeight);
                return true;
            }
            if (getVisibleHeight() > 0) {
                setVisibleHeight(0);
            }
            return false;
        }

        void reset() {
            mRefreshing = false;
            mArrow.setRotation(0f);
            mArrow.setVisibility(VISIBLE);
            mProgress.setVisibility(GONE);
            mText.setText("下拉刷新");
            if (getVisibleHeight() != 0) {
                setVisibleHeight(0);
            }
        }
    }

    /** The load-more footer: hidden at rest, a spinner while loading, a line when nothing is left. */
    private class LoadingFooter extends LinearLayout {
        static final int STATE_HIDDEN = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_NO_MORE = 2;

        private final ProgressBar mProgress;
        private final TextView mText;

        LoadingFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = dp(12);
            setPadding(pad, pad, pad, pad);
            mProgress = new ProgressBar(context);
            addView(mProgress, new LayoutParams(dp(24), dp(24)));
            mText = new TextView(context);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(8);
            addView(mText, textParams);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            setState(STATE_HIDDEN);
        }

        /** Hidden means 0 px high: a RecyclerView still measures GONE item views. */
        void setState(int state) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (state == STATE_LOADING) {
                mProgress.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else if (state == STATE_NO_MORE) {
                mProgress.setVisibility(GONE);
                mText.setText("没有更多了");
                setVisibility(VISIBLE);
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                setVisibility(GONE);
                params.height = 0;
            }
            setLayoutParams(params);
        }
    }
}
