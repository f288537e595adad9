/*
 * One page fetch taking a string map, with the View receiving the whole ManitoData through
 * showManitoInfoPage and declaring no error or completion callback.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ManitoData;

import java.util.Map;

public interface ManitoPageContract {
    interface View extends BaseContract.BaseView {
        void showManitoInfoPage(ManitoData manitoData);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getManitoInfoPage(Map<String, String> params);
    }
}
