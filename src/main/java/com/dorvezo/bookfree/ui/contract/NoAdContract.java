/*
 * setNoAd takes a string map, and the View receives a NoAdData through showData; no error callback
 * is declared.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.NoAdData;

import java.util.Map;

public interface NoAdContract {
    interface View extends BaseContract.BaseView {
        void showData(NoAdData data);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void setNoAd(Map<String, String> params);
    }
}
