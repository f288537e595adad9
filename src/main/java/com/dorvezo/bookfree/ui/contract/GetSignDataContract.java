/*
 * One sign-data fetch taking a string map, with showSignData receiving a NewSignData; no error or
 * completion callback is declared here.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.NewSignData;

import java.util.Map;

public interface GetSignDataContract {
    interface View extends BaseContract.BaseView {
        void showSignData(NewSignData entity);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSignData(Map<String, String> params);
    }
}
