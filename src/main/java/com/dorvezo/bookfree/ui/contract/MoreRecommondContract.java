/*
 * The View has a typed callback named like the Presenter's fetch but taking the entity instead of
 * a map, and also a generic onSuccess tagged by an int what.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.MoreRecommondInfoEntity;

import java.util.Map;

public interface MoreRecommondContract {
    interface View extends BaseContract.BaseView {
        void getMoreRecommondInfo(MoreRecommondInfoEntity moreRecommondInfoEntity);

        <T> void onSuccess(T json, int what);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoreRecommondInfo(Map<String, String> params);
    }
}
