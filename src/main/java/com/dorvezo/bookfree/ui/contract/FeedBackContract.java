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
         * All four parts share one type and run image1 to image4. A swapped argument still
         * compiles.
         */
        void feedBack(Map<String, String> params, MultipartBody.Part image1, MultipartBody.Part image2, MultipartBody.Part image3, MultipartBody.Part image4);
    }
}
