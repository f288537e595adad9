/*
 * recommend takes a string map and the View's showRecommend carries no data, so no result value
 * reaches it.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface RecommendTicketContract {
    interface View extends BaseContract.BaseView {
        void showRecommend();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void recommend(Map<String, String> params);
    }
}
