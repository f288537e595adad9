/*
 * openRewardVideo takes a string map and the View's showStatus receives a plain BaseEntity, so no
 * dedicated bean carries the status.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface OpenRewardVideoContract {
    interface View extends BaseContract.BaseView {
        void showStatus(BaseEntity status);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void openRewardVideo(Map<String, String> params);
    }
}
