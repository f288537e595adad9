/*
 * Presenter and view pair for a ticket ranking list. The presenter is called with a string map of
 * request parameters and hands the loaded TicketData to the view's showTicketsList.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.TicketData;

import java.util.Map;

public interface TicketsListContract {
    interface Presenter extends BaseContract.BasePresenter {
        //获取推荐票排行
        void getTicketsList(Map<String, String> paramsMap);
    }

    interface View extends BaseContract.BaseView {
        void showTicketsList(TicketData ticketData);
    }
}
