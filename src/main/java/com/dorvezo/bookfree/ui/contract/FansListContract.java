/*
 * Declares a fans list: getMoreProp takes a string map, and the View receives a FansInfoEntity
 * through showMoreProp plus an argument-less completion signal.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.FansInfoEntity;

import java.util.Map;

public interface FansListContract {
    interface View extends BaseContract.BaseView {
        void showMoreProp(FansInfoEntity fansInfoEntity);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoreProp(Map<String, String> params);
    }
}
