/*
 * One payment-list fetch taking a string map, with the View receiving PaymentData through
 * showPaymentList; no error or completion callback is declared.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.PaymentData;

import java.util.Map;

public interface PaymentContract {
    interface View extends BaseContract.BaseView {
        void showPaymentList(PaymentData paymentData);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getPaymentList(Map<String, String> params);
    }
}
