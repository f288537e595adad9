/*
 * login takes the user name, password and loginType as separate strings instead of a map, and
 * syncBookShelf takes nothing at all.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

public interface MainContract {
    interface View extends BaseContract.BaseView {
        void loginSuccess();

        void syncBookShelfCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void login(String userName, String password,String loginType);

        void syncBookShelf();
    }
}
