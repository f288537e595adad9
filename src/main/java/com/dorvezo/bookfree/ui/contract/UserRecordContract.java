/*
 * Presenter and view pair for a user's records. It loads pay, subscription and auto-subscription
 * records and deletes auto-subscription records, and results return through one generic onSuccess
 * tagged with an int type.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface UserRecordContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getPayRecord(Map<String, String> paramsMap);

        void getAutoSubRecord(Map<String, String> paramsMap);

        void getSubRecord(Map<String, String> paramsMap);

        void delAutoSubRecord(Map<String, String> paramsMap);
    }

    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T t, int type);
    }
}
