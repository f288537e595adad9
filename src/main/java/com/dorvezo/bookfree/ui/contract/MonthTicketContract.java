/*
 * ticket takes a string map, and the View's showTicket carries no data, so no result value reaches
 * it.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface MonthTicketContract {
    interface View extends BaseContract.BaseView {
        void showTicket();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void ticket(Map<String, String> params);
    }
}
