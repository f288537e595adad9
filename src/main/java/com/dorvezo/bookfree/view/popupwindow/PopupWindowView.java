/*
 * Builds a dropdown PopupWindow that holds a ListView of PopupWindowModel rows and shows it under
 * an anchor view. When a row is tapped, the popup is dismissed and the position and model are
 * passed to an OnPopupWindowClickListener. Calls must come in order: the constructor, which needs
 * an Activity, inflates the layout; one of the initView variants then creates the adapter and the
 * PopupWindow; only after that does showPopupWindow display anything. Before initialisation the
 * style and data setters do nothing and getPos returns -1. The adapter and window are shared state
 * that every init call replaces.
 */
package com.dorvezo.bookfree.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvezo.bookfree.R;

import java.util.List;

/**
 * description：显示PopupWindow的管理类，外部使用，具体实现内联
 * 控制布局，获取数据，统一管理页面元数据
 */
public class PopupWindowView implements AdapterView.OnItemClickListener {

    /**
     * Horizontal offset in pixels for showAsDropDown; only setxOff changes it.
     */
    private int xOff = 8; // 默认水平偏移量
    /**
     * Vertical offset for showAsDropDown; both initPopupWindow variants overwrite it with their
     * paddingTop argument.
     */
    private int yOff = 8; // 默认垂直偏移量

    private ListView popWinListView;
    private View popupView;
    private Context context;
    private PopupWindowAdapter popupWindowAdapter;
    private PopupWindow popupWindow;

    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnPopupWindowClickListener listener;

    /**
     * The context is cast to Activity to get its inflater, so a context of any other kind throws
     * ClassCastException. With a null context every view field stays null and all init methods
     * skip their work.
     */
    public PopupWindowView(Context context) {
        super();
        if (context != null) {
            this.context = context;
            this.popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
            this.popWinListView = popupView.findViewById(R.id.popup_window_list_view);
            this.popWinListView.setOnItemClickListener(this);
            popWinListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_MOVE consumes drag events so the list does not
                    // scroll. Down and up events are passed on, so row taps still reach
                    // onItemClick.
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    /**
     * 初始化PopupWindow,除了用来显示结果的ListView本身之外，其他的布局显示由各调用方来实现.参数依次为：整个window的宽高，垂直偏移量，背景图，列表数据源对象
     *
     * @param popupW     宽
     * @param popupH     高
     * @param paddingTop 垂直偏移量
     * @param bgResource 背景资源
     * @param dataList   列表数据
     */
    public void initView(int popupW, int popupH, int paddingTop,
                         int bgResource, List<PopupWindowModel> dataList) {
        // The adapter must exist before setPopupWindowFontColor, which is a no-op without it.
        // Passing null as the dismiss listener also clears any listener stored earlier.
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            this.setPopupWindowFontColor(context.getResources().getColor(R.color.color_cccccc));
            this.initPopupWindow(popupW, popupH, paddingTop, bgResource, null);
        }
    }

    /**
     * 初始化PopupWindow,除了用来显示结果的ListView本身之外，其他的布局显示由各调用方来实现.参数依次为：整个window的宽高，垂直偏移量，背景图，列表数据源对象，消失监听器
     * 多次调用setOnDismissListener定义的OnDismissListener会被取消，所以只能有一个OnDismissListener
     */
    public void initView(int popupW, int popupH, int paddingTop,
                         int bgResource, List<PopupWindowModel> dataList, PopupWindow.OnDismissListener dismissListener) {
        // Unlike the other variant, this one removes the list divider and leaves the adapter's
        // default font color.
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            this.popWinListView.setDivider(null);
            this.mOnDismissListener = dismissListener;
            this.initPopupWindow(popupW, popupH, paddingTop, bgResource, this.mOnDismissListener);
        }
    }

    /**
     * Goes through initPopupWindow2, which sets no background drawable and no dismiss listener.
     */
    public void initView2(int popupW, int popupH, int paddingTop, int bgResource, List<PopupWindowModel> dataList) {
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            this.initPopupWindow2(popupW, popupH, paddingTop, bgResource);
        }
    }

    /**
     * Sets the font color to a gray resource after creating the window; this only works because
     * initView2 has already created the adapter.
     */
    public void initPopupWindow2(int popupW, int popupH, int paddingTop, int bgResource) {
        if (popupView != null) {
            popupView.findViewById(R.id.popup_window_bg).setBackgroundResource(bgResource);
            this.popupWindow = new PopupWindow(popupView, popupW, popupH);
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            setPopupWindowFontColor(context.getResources().getColor(R.color.gray_black));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            yOff = paddingTop;
        }
    }

    /**
     * Precondition: an init method must have run, since popupWindow is used directly without a
     * null check.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        popupWindow.setOnDismissListener(mOnDismissListener);
    }

    /**
     * 本方法用来设置window的大小及布局信息
     */
    public void initPopupWindow(int popupW, int popupH, int paddingTop,
                                int bgResource, PopupWindow.OnDismissListener listener) {
        // Each call builds a new PopupWindow, replacing the previous one. Being focusable and
        // outside-touchable, the popup takes key events and is dismissed by a touch outside it.
        if (popupView != null) {
            popupView.findViewById(R.id.popup_window_bg).setBackgroundResource(bgResource);
            this.popupWindow = new PopupWindow(popupView, popupW, popupH);
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            // A fully transparent background drawable, so only the layout's own background
            // resource is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The stored listener is replaced even with null; only a non-null one is attached to
            // the window.
            this.mOnDismissListener = listener;
            if (this.mOnDismissListener != null)
                popupWindow.setOnDismissListener(mOnDismissListener);
            popupWindow.update();
            yOff = paddingTop;
        }
    }

    /**
     * 由调用的client类依照自己result需求，来执行.这里用到自定义偏移量
     */
    public void showPopupWindow(View view) {
        // Any exception from showing is caught and ignored, leaving the popup unshown without any
        // signal to the caller.
        try {
            if (popupWindow != null) {
                popupWindow.showAsDropDown(view, xOff, yOff);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 由调用的client类依照自己result需求，来执行.这里用参数设置弹窗四边的内边距
     */
    public void showPopupWindow(View view, int xOffLeft) {
        try {
            if (popupView != null && popupWindow != null) {
                // The argument becomes equal padding on all four sides of the content view, not an
                // offset. The padding persists for later shows through the other overload.
                popupView.setPadding(xOffLeft, xOffLeft, xOffLeft, xOffLeft);
                popupWindow.showAsDropDown(view, xOff, yOff);
            }
        } catch (Exception e) {
        }
    }

    public void setPos(int pos) {
        if (popupWindowAdapter != null)
            popupWindowAdapter.setPos(pos);
    }

    /**
     * -1 means either that no row is selected or that no adapter exists yet.
     */
    public int getPos() {
        if (popupWindowAdapter != null) {
            return popupWindowAdapter.getPos();
        }
        return -1;
    }

    /**
     * 修改左偏移量
     *
     * @param xOff 左偏移量
     */
    public void setxOff(int xOff) {
        this.xOff = xOff;
    }

    public void setPopupWindowFontSize(int size) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontSize(size);
        }
    }

    public void setPopupWindowFontColor(int color) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontColor(color);
        }
    }

    public void setPopupWindowFontSingleColor(int color) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontColorSingle(color);
        }
    }

    /**
     * Sets top and bottom padding only, in pixels, for every row.
     */
    public void setPopupWindowItemPadding(int padding) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setPaddingTopBottom(padding);
        }
    }

    public void resetDatas(List<PopupWindowModel> datas) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setDataList(datas);
        }
    }

    /**
     * Changes the model object at pos in place, so a caller holding the same list sees the new
     * values.
     */
    public void resetItemData(int pos, PopupWindowModel m) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setItemData(pos, m);
        }
    }

    /**
     * 对外的setOnPopupWindowClickListener方法切入
     *
     * @param listener OnPopupWindowClickListener 自定义的
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * PopupWindow里面的listview的条目点击监听器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The window is dismissed before the callback, so the listener may open another popup or
        // screen without this one still showing.
        if (popupWindow != null)
            popupWindow.dismiss();
        // The count check keeps getItem from returning null for an out-of-range position.
        if (listener != null && popupWindowAdapter != null && popupWindowAdapter.getCount() > position) {
            listener.onPopWindowClick(position,
                    (PopupWindowModel) popupWindowAdapter.getItem(position));
        }
    }

}
