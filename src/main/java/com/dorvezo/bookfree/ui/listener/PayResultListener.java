/*
 * Callbacks that report a successful payment result or a payment error.
 */
package com.dorvezo.bookfree.ui.listener;

/**
 * describe： 支付结果监听器
 */
public interface PayResultListener {
    void OnPaySuccess(String result);

    void OnPayFail(String error);
}
