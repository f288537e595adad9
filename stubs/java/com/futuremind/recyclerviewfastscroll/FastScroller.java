// Replacement for the recyclerview-fastscroll library: a column beside a RecyclerView with a handle
// that follows the list's scroll position; dragging the handle scrolls the list to the matching
// item.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FastScroller extends FrameLayout {

    private RecyclerView mRecyclerView;
    private ScrollerViewProvider mViewProvider;
    private View mHandle;
    private View mBubble;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!mDragging) {
                syncHandleWithList();
            }
        }
    };

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
        syncHandleWithList();
    }

    /**
     * Only the handle and bubble views and the bubble offset are taken from the provider; the
     * library also drives the provider's handle and bubble behaviours on grab and release, which
     * this replacement does not.
     */
    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        mViewProvider = viewProvider;
        mHandle = viewProvider.provideHandleView(this);
        mBubble = viewProvider.provideBubbleView(this);
        if (mBubble != null) {
            LayoutParams bubbleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            addView(mBubble, bubbleParams);
            mBubble.setVisibility(INVISIBLE);
        }
        if (mHandle != null) {
            // A plain View would fill the column at WRAP_CONTENT: the handle takes its minimum size.
            LayoutParams handleParams = new LayoutParams(sizeOf(mHandle.getMinimumWidth()), sizeOf(mHandle.getMinimumHeight()), Gravity.END | Gravity.TOP);
            addView(mHandle, handleParams);
        }
        syncHandleWithList();
    }

    private static int sizeOf(int minimum) {
        return minimum > 0 ? minimum : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBubble != null && mHandle != null) {
            mBubble.setTranslationX(-mHandle.getWidth());
        }
        if (!mDragging) {
            syncHandleWithList();
        }
    }

    private boolean isListScrollable() {
        return mRecyclerView != null && mRecyclerView.getAdapter() != null
                && mRecyclerView.computeVerticalScrollRange() > mRecyclerView.computeVerticalScrollExtent();
    }

    private void syncHandleWithList() {
        if (mHandle == null) {
            return;
        }
        if (!isListScrollable()) {
            mHandle.setVisibility(INVISIBLE);
            return;
        }
        mHandle.setVisibility(VISIBLE);
        int range = mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0f : (float) mRecyclerView.computeVerticalScrollOffset() / range;
        placeHandle(fraction);
    }

    private void placeHandle(float fraction) {
        float travel = Math.max(0, getHeight() - mHandle.getHeight());
        float y = travel * Math.max(0f, Math.min(1f, fraction));
        mHandle.setY(y);
        if (mBubble != null) {
            float bubbleY = y + mHandle.getHeight() / 2f - mViewProvider.getBubbleOffset();
            mBubble.setY(Math.max(0, Math.min(getHeight() - mBubble.getHeight(), bubbleY)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHandle == null || !isListScrollable()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the handle's column start a drag.
                if (event.getX() < mHandle.getLeft()) {
                    return false;
                }
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mBubble != null) {
                    mBubble.setVisibility(VISIBLE);
                }
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    scrollListTo(event.getY());
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mBubble != null) {
                    mBubble.setVisibility(INVISIBLE);
                }
                syncHandleWithList();
                return true;
            default:
                return mDragging;
        }
    }

    /**
     * Unlike the library, whose bubble shows the section title supplied by the adapter, this
     * replacement only shows and moves the bubble and puts no text in it.
     */
    private void scrollListTo(float y) {
        float travel = getHeight() - mHandle.getHeight();
        float fraction = travel <= 0 ? 0f : (y - mHandle.getHeight() / 2f) / travel;
        fraction = Math.max(0f, Math.min(1f, fraction));
        placeHandle(fraction);
        int itemCount = mRecyclerView.getAdapter().getItemCount();
        if (itemCount <= 0) {
            return;
        }
        int position = Math.round(fraction * (itemCount - 1));
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
