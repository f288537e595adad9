/*
 * bookIntegral takes a string map, and the View's showBookIntegral carries no data, so no result
 * value reaches the View.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface StarRatingContract {
    interface View extends BaseContract.BaseView {
        void showBookIntegral();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void bookIntegral(Map<String, String> params);
    }
}
