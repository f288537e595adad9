/*
 * Declares a filtered category list: filter takes a string map, and the View gets a
 * ClassifyBookInfoEntity or a completion signal, with no separate error callback.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ClassifyBookInfoEntity;

import java.util.Map;

public interface ClassifyListContract {
    interface View extends BaseContract.BaseView {
        void showFilter(ClassifyBookInfoEntity bookInfoEntity);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void filter(Map<String, String> params);
    }
}
