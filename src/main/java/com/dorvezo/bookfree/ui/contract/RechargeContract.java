/*
 * Declares two fetches, the money list and the user info, each from a string map, with a View
 * callback for each result type; BookReadContract declares the same pairs with identical
 * signatures.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.RechargeInfo;
import com.dorvezo.bookfree.bean.UserInfo;

import java.util.Map;

public interface RechargeContract {
    interface View extends BaseContract.BaseView {
        void showMoneyList(RechargeInfo rechargeInfo);

        void showUserInfo(UserInfo userInfo);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoneyList(Map<String, String> params);

        void getUserInfo(Map<String, String> params);
    }
}
