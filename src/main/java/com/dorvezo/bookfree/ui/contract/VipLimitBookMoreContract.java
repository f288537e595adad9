/*
 * Presenter and view pair for loading more limited-free books. The presenter takes a string
 * parameter map and the view receives a ChoiceEntity.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ChoiceEntity;

import java.util.Map;

public interface VipLimitBookMoreContract {
    interface Presenter extends BaseContract.BasePresenter {
        //获取限免图书更多
        void getLimitBookMore(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showLimitBookMore(ChoiceEntity choiceEntity);
    }
}
