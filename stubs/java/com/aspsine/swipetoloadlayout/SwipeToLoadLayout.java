// Replacement for the SwipeToLoadLayout library: hosts a scrolling child (id swipe_target, else
// the first child); pulling down at its top starts a refresh, pulling up at its bottom starts
// loading more, and setRefreshing/setLoadingMore start and end those states.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * This stub has no setter for this flag, so pull-to-refresh stays enabled, while the library
     * offers setRefreshEnabled.
     */
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;
    /** 1 while a pull-down is tracked, -1 for a pull-up, 0 otherwise. */
    private int mPullDirection;
    private int mTargetId = -1;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * true starts a refresh (unless one or a load is running) and calls the refresh listener;
     * false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            // Only the flag is cleared and nothing scrolls back, unlike the library, which
            // animates its header away.
            mRefreshing = false;
            return;
        }
        if (mRefreshing || mLoadingMore || !mRefreshEnabled) {
            return;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * true starts loading more (when enabled and nothing else runs) and calls the load-more
     * listener; false ends it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            mLoadingMore = false;
            return;
        }
        if (mLoadingMore || mRefreshing || !mLoadMoreEnabled) {
            return;
        }
        mLoadingMore = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private View getTarget() {
        if (mTargetId == -1) {
            mTargetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        }
        View target = mTargetId != 0 ? findViewById(mTargetId) : null;
        while (target != null && target != this && target.getParent() != this) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == this) {
            target = null;
        }
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View target = getTarget();
        int targetHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == target) {
                int childWidth = width - getPaddingLeft() - getPaddingRight();
                int childHeightSpec;
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
                }
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY), childHeightSpec);
                targetHeight = child.getMeasuredHeight();
            } else {
                // Other children (header, footer) stay out of sight above or below the target.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(targetHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        boolean beforeTarget = true;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                beforeTarget = false;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else if (beforeTarget) {
                // Children before the target go just above it, and later ones just below the
                // bottom edge. They are placed by order rather than by the library's header and
                // footer ids, and this stub never moves them into view, where the library drags
                // the header or footer in with the finger.
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                int bottom = b - t;
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullDirection = pullDirection(ev);
                return mPullDirection != 0;
            default:
                break;
        }
        return false;
    }

    /**
     * 1 for a vertical pull down with the target at its top, -1 for a pull up with it at its
     * bottom, 0 when the gesture starts neither.
     */
    private int pullDirection(MotionEvent ev) {
        View target = getTarget();
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (target == null || mRefreshing || mLoadingMore
                || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        if (dy > 0 && !target.canScrollVertically(-1) && mRefreshEnabled && mRefreshListener != null) {
            return 1;
        }
        if (dy < 0 && !target.canScrollVertically(1) && mLoadMoreEnabled && mLoadMoreListener != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) {
                    mPullDirection = pullDirection(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = mPullDirection;
                mPullDirection = 0;
                // A pull counts once it passes the touch slop and is released. The library instead
                // needs the drag to reach the header's or footer's trigger offset, and it animates
                // to the refreshing position.
                if (direction == 1) {
                    setRefreshing(true);
                } else if (direction == -1) {
                    setLoadingMore(true);
                }
                return true;
            default:
                mPullDirection = 0;
                return false;
        }
    }
}
