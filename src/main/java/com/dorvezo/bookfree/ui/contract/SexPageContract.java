package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.SexPageData;

import java.util.Map;

public interface SexPageContract {
    interface View extends BaseContract.BaseView {
        void showHomeSexInfo(SexPageData sexPageData);

        void showError();
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * url is passed apart from params, so it is not part of the string map.
         */
        void getHomeSexInfo(String url, Map<String, String> params);
    }
}
