/*
 * Declares the home page: getNavList and getVipNavList each take a string map, and the View has
 * separate callbacks for a NavListEntity and a NavListWrapEntity, plus completion and error
 * signals.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.NavListEntity;
import com.dorvezo.bookfree.bean.NavListWrapEntity;

import java.util.Map;

public interface HomePageContract {
    interface View extends BaseContract.BaseView {

        void showNavList(NavListEntity navList);
        void showVipNavList(NavListWrapEntity navList);
        void onCompleted();
        void onError();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getNavList(Map<String, String> params);

        void getVipNavList(Map<String, String> params);
    }
}
