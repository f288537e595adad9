/*
 * The View has both a generic onSuccess tagged by an int what and a typed showIndexTuiBean, so a
 * result could arrive either way; the Presenter has one list fetch.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.IndexTui;

import java.util.Map;

public interface IndexTuiContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T json, int what);

        void showIndexTuiBean(IndexTui indexTui);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getIndexTuiList(Map<String, String> params);
    }
}
