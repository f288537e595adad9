/*
 * The View names its typed callback getTopList like the Presenter's fetch, and also has a generic
 * onSuccess tagged by an int what and onComplete, not onCompleted.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.RankListInfoEntity;

import java.util.Map;

public interface RanklistContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T json, int what);
        void getTopList(RankListInfoEntity rankListInfo);
        void onComplete();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getTopList(Map<String, String> params);
    }
}
