/*
 * Declares the book detail screen: the Presenter fetches book info and contents and deletes from
 * the bookcase, while the View shows detail, contents and a completion signal; delBookCase has no
 * callback of its own.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;

import java.util.Map;

public interface BookDetailContract {
    interface View extends BaseContract.BaseView {

        void showBookDetail(BookDetail bookDetail);
        void showBookToc(BookChapters bookchaters);
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getBookInfo(Map<String, String> params);
        void getBookToc(Map<String, String> params);
        void delBookCase(Map<String, String> params);
    }
}
