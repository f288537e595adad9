/*
 * One keyword fetch taking a string map, with the View receiving SearchKeywordsInfo through
 * showSearchKeywords and declaring no error or completion callback.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.SearchKeywordsInfo;

import java.util.Map;

public interface SearchContract {
    interface View extends BaseContract.BaseView {
        void showSearchKeywords(SearchKeywordsInfo searchKeywordsInfo);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSearchKeywords(Map<String, String> params);
    }
}
