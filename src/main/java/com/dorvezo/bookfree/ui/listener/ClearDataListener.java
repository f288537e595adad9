/*
 * A callback that clears widget data before the view is destroyed.
 */
package com.dorvezo.bookfree.ui.listener;

/**
 * describe： 在销毁视图前清除控件数据监听器
 */
public interface ClearDataListener {

    void clearData();
}
