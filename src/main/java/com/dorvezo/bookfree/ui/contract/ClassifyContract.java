/*
 * Declares the category screen: bookClassInit takes a string map, and the View gets the category
 * info, an argument-less error, or a completion signal.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ClassifyInfo;

import java.util.Map;

public interface ClassifyContract {
    interface View extends BaseContract.BaseView {
        void showBookClassInit(ClassifyInfo classifyInfo);

        void showError();

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void bookClassInit(Map<String, String> params);
    }
}
