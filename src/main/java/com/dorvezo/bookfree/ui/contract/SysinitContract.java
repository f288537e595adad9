/*
 * sysInit takes a string map and the View receives the resulting SysData through showInit; no
 * error or completion callback is declared.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.SysData;

import java.util.Map;

public interface SysinitContract {
    interface View extends BaseContract.BaseView {
        void showInit(SysData sysData);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void sysInit(Map<String, String> params);
    }
}
