/*
 * Callback that PopupWindowView invokes after dismissing the popup, passing the tapped row's
 * position and model.
 */
package com.dorvezo.bookfree.view.popupwindow;

/**
 * description：PopupWindowView的点击监听，弹窗点击事件，将结果返回给外层调用
 * 点击popupwindow中的按钮后，将按钮执行的结果返回出去,交由外层统一处理
 * 由pos点击position；model点击的item信息
 */
public interface OnPopupWindowClickListener {
    void onPopWindowClick(int pos, PopupWindowModel model);
}
