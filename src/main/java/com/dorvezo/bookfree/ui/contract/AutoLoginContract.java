/*
 * Declares an auto-login pair: the Presenter's autoLogin takes a string map, and the View gets
 * either the user entity on success or an argument-less error.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.UserInfoEntity;

import java.util.Map;

/**
 * An outer class rather than an interface, so the nested View and Presenter are declared public
 * explicitly.
 */
public class AutoLoginContract {

    public interface View extends BaseContract.BaseView {
        void onSuccess(UserInfoEntity userInfoEntity);

        void onError();
    }

    public interface Presenter extends BaseContract.BasePresenter {
        void autoLogin(Map<String, String> params);
    }
}
