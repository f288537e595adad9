/*
 * The Presenter has three calls taking string maps, while the View has one callback, taking a
 * SignInfoEntity and an int what that can tell the results apart.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.SignInfoEntity;

import java.util.Map;

public interface SignContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(SignInfoEntity entity,int what);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSignList(Map<String, String> params);

        void getTodaySign(Map<String, String> params);

        void doSign(Map<String, String> params);
    }
}
