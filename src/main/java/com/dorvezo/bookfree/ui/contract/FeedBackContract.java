package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.FeedBackEntity;

import java.util.Map;

import okhttp3.MultipartBody;

public interface FeedBackContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(FeedBackEntity feedBackEntity);
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * All four parts share one type and run body1, body, body2, body3. A swapped argument
         * still compiles.
         */
        void feedBack(Map<String, String> params, MultipartBody.Part body1, MultipartBody.Part body, MultipartBody.Part body2, MultipartBody.Part body3);
    }
}
