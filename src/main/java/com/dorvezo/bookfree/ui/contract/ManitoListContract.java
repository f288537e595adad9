/*
 * One list fetch taking a string map; the View receives a plain List of ManitoListInfo rather than
 * a wrapping entity, and declares no error callback.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ManitoListInfo;

import java.util.List;
import java.util.Map;

public interface ManitoListContract {

    interface View extends BaseContract.BaseView {
        void showManitoList(List<ManitoListInfo> manitoListInfos);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getManitoList(Map<String, String> params);
    }
}
