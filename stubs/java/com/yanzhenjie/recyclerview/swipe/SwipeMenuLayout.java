// Replacement for the SwipeRecyclerView library (1.0 API): one list row, the content at full width
// with the right menu beyond its right edge and the left menu beyond its left edge; a sideways
// drag scrolls a menu into view, a tap on the content closes it.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup implements Closeable {

    interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuLayout layout, int menuPosition, int direction);
    }

    /**
     * These two values are private here, while the library exposes them as
     * SwipeMenuRecyclerView.LEFT_DIRECTION and RIGHT_DIRECTION so that click listeners can compare
     * against them.
     */
    private static final int LEFT_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = -1;
    private static final int ANIMATION_DURATION = 200;

    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private OnMenuItemClickListener mListener;

    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private boolean mCloseOnUp;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContentView = contentView;

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        RecyclerView.LayoutParams rowParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams != null && contentParams.height >= 0 ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentParams instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) contentParams;
            rowParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        setLayoutParams(rowParams);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));

        mLeftMenuView = buildMenuView(context, leftMenu.getMenuItems(), LEFT_DIRECTION);
        mRightMenuView = buildMenuView(context, rightMenu.getMenuItems(), RIGHT_DIRECTION);
        addView(mLeftMenuView);
        addView(mRightMenuView);
    }

    void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    private LinearLayout buildMenuView(Context context, List<SwipeMenuItem> items, final int direction) {
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            if (item.getBackgroundRes() != 0) {
                itemView.setBackgroundResource(item.getBackgroundRes());
            }
            if (item.getImageRes() != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(item.getImageRes());
                itemView.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (item.getTextRes() != 0) {
                TextView textView = new TextView(context);
                textView.setText(item.getTextRes());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                textView.setTextColor(item.getTextColor());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                itemView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int menuPosition = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(SwipeMenuLayout.this, menuPosition, direction);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
            lp.gravity = Gravity.CENTER_VERTICAL;
            menuView.addView(itemView, lp);
        }
        return menuView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams contentParams = mContentView.getLayoutParams();
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentParams.height));
        int height = mContentView.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mLeftMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
        mRightMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
    }

    private int clampScroll(int x) {
        return Math.max(-mLeftMenuView.getMeasuredWidth(), Math.min(mRightMenuView.getMeasuredWidth(), x));
    }

    private boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    /** Whether x (in this view) lies on the part of the content that is showing. */
    private boolean isOverContent(float x) {
        float contentLeft = -getScrollX();
        return x >= contentLeft && x <= contentLeft + getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownScrollX = getScrollX();
                mDragging = false;
                mCloseOnUp = isMenuOpen() && isOverContent(ev.getX());
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(ev);
            default:
                return false;
        }
    }

    private boolean startDragIfSideways(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfSideways(ev)) {
                    scrollTo(clampScroll(mDownScrollX - (int) (ev.getX() - mDownX)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else if (mCloseOnUp) {
                    smoothCloseMenu();
                }
                mDragging = false;
                mCloseOnUp = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                }
                mDragging = false;
                mCloseOnUp = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * The choice here rests on position alone: past half a menu's width the menu opens, otherwise
     * the row closes. The library's SwipeMenuLayout also tracks fling velocity and opens or closes
     * on a fast swipe; this stub ignores velocity.
     */
    private void settle() {
        int x = getScrollX();
        int rightWidth = mRightMenuView.getMeasuredWidth();
        int leftWidth = mLeftMenuView.getMeasuredWidth();
        if (x > 0 && x > rightWidth / 2) {
            smoothScrollTo(rightWidth);
        } else if (x < 0 && -x > leftWidth / 2) {
            smoothScrollTo(-leftWidth);
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    void closeMenuNow() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }
}
