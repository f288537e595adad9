package com.dorvezo.bookfree.ui.listener;

/**
 * describe： 接口一
 */
public interface HYLoadListener {
    /**
     * A void callback: it reports a failed image load and does not answer a query.
     */
    void isLoadFailed();// 图片地址无效、加载失败
}
