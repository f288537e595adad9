/*
 * Presenter and view pair for a user's consumption info shown in a dialog. getUserConsumeData
 * takes a string map of request parameters, and the result reaches the view as UserConsumeInfo.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.UserConsumeInfo;

import java.util.Map;

public interface UserConsumeDialogContract {
    interface Presenter extends BaseContract.BasePresenter {
        //获取用户消费信息
        void getUserConsumeData(Map<String, String> paramsMap);
    }

    interface View extends BaseContract.BaseView {
        void showUserConsumeInfo(UserConsumeInfo userConsumeInfo);
    }
}
