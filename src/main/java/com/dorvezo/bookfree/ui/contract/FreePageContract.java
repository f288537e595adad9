/*
 * Declares the free page: two Presenter fetches and View callbacks that take a plain BaseEntity
 * rather than a dedicated bean, so the receiver must work with that base type, plus an
 * argument-less error.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface FreePageContract {
    interface View extends BaseContract.BaseView {
        void showWellChosenFree(BaseEntity entity);
        void showMoreLikesBookList(BaseEntity entity);
        void showError();
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * path is passed apart from params, not as a map entry.
         */
        void getWellChosenFree(String path, Map<String, String> params);
        void getMoreLikesBookList(Map<String, String> params);
    }
}
