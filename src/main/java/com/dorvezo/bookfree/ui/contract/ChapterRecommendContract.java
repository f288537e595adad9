/*
 * A single recommendation call taking a string map, answered by a generic onSuccess whose int what
 * is the only tag on the result.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface ChapterRecommendContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T json, int what);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getendrecommend(Map<String, String> params);
    }
}
