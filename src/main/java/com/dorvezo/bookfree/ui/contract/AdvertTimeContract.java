/*
 * Declares a View that receives advert show-times, advert-screen data and a completion signal, and
 * a Presenter with two fetch methods taking string maps; nothing here ties a callback to a call.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.AdvertInfoData;
import com.dorvezo.bookfree.bean.AdvertTimeEntity;

import java.util.Map;

public interface AdvertTimeContract {
    interface View extends BaseContract.BaseView {

        void showAdvertShowTimes(AdvertTimeEntity entity);
        void showAdvertScreen(AdvertInfoData entity);
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getAdvertShowTimes(Map<String, String> params);
        void getAdvertScreen(Map<String, String> params);
    }
}
