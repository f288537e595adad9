/*
 * A single contents fetch: getBookToc takes a string map and showBookToc receives BookChapters; no
 * error or completion callback is declared.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.BookChapters;

import java.util.Map;

public interface GetChaptersContract {
    interface View extends BaseContract.BaseView {
        void showBookToc(BookChapters chapters);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getBookToc(Map<String, String> params);
    }
}
