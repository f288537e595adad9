/*
 * Declares login calls: thirdLogin passes its loginType beside the map and the View's onSuccess
 * receives a loginType too, while an argument-less onFirstLoginSuccess sits beside firstLogin.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.UserInfoEntity;

import java.util.Map;

public interface ForceLoginContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(UserInfoEntity userInfoEntity,String loginType);
        void onFirstLoginSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void thirdLogin(Map<String, String> params,String loginType);
        void firstLogin(Map<String, String> params);
    }
}
