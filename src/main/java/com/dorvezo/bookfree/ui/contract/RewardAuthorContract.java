/*
 * Declares author rewards: getProp pairs with a PropInfo list callback, while saveProp takes a
 * DialogPlus and showSaveProp also receives one, so a dialog instance can travel from the call to
 * the View.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.bookfree.bean.PropInfo;

import java.util.List;
import java.util.Map;

public interface RewardAuthorContract {
    interface View extends BaseContract.BaseView {
        void showProp(List<PropInfo> propInfos);

        void showSaveProp(DialogPlus dialogPlus);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getProp(Map<String, String> params);

        void saveProp(Map<String, String> params, DialogPlus dialogPlus);
    }
}
