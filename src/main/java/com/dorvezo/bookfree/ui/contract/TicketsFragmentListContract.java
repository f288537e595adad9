/*
 * Defines the presenter and view pair for a ticket ranking list shown in a fragment. The presenter
 * takes request parameters as a string map, and the view receives the result as
 * TicketFragmentData.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.TicketFragmentData;

import java.util.Map;

public interface TicketsFragmentListContract {
    interface Presenter extends BaseContract.BasePresenter {
        //获取推荐票排行
        void getTicketsList(Map<String, String> paramsMap);
    }

    interface View extends BaseContract.BaseView {
        void showTicketsList(TicketFragmentData ticketFragmentData);
    }
}
