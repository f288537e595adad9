/*
 * An outer class with public nested interfaces; the View's only callback is a generic
 * showBookShelfList tagged by an int what, with none specific to deleteBook.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public class RecommendContract {
    public interface View extends BaseContract.BaseView {
        <T> void showBookShelfList(T json, int what);
    }

    public interface Presenter extends BaseContract.BasePresenter {
        void getBookShelfList(Map<String, String> params);

        void deleteBook(Map<String, String> params);
    }
}
