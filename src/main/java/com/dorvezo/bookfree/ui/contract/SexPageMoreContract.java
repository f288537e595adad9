package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ChoiceInfo;

import java.util.List;
import java.util.Map;

public interface SexPageMoreContract {
    interface View extends BaseContract.BaseView {
        void showListInfo(List<ChoiceInfo> choiceInfos);

        void onError();

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * url travels outside params. Results arrive as a List, while onError and onCompleted
         * carry nothing.
         */
        void getListInfo(String url,Map<String, String> params);
    }
}
