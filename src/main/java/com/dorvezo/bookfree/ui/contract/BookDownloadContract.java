/*
 * The View has a single generic onSuccess taking any result, whose int what is the only field that
 * can distinguish results of the two Presenter calls.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface BookDownloadContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T json, int what);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void CSGetChaptersByBatch(Map<String, String> params);
        void CSGetChapterList(Map<String, String> params);
    }
}
