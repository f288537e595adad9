/*
 * getSearchInfo takes a string map, and the View receives a SearchResultEntity through
 * showSearchResult plus an argument-less completion signal, with no separate error callback.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.SearchResultEntity;

import java.util.Map;

public interface SearchResultContract {
    interface View extends BaseContract.BaseView {
        void showSearchResult(SearchResultEntity result);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSearchInfo(Map<String, String> params);
    }
}
