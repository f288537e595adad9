/*
 * Submits user feedback. The form fields in options and four image parts are sent in one multipart
 * call through BookApi on the IO scheduler, and the result is observed on the Android main thread.
 * The view is put into its loading state first and receives the entity only on success. A failure
 * reported by the server is shown as a toast with its message.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.FeedBackEntity;
import com.dorvezo.bookfree.ui.contract.FeedBackContract;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {


    public FeedBackPresenter(FeedBackContract.View mView) {
        super(mView);
    }

    @Override
    public void feedBack(Map<String, String> options, MultipartBody.Part image1, MultipartBody.Part image2, MultipartBody.Part image3, MultipartBody.Part image4) {
        mView.showLoading();
        // The four image parts are passed in order straight to the API call, and the presenter
        // does not inspect them.
        addSubscribe(BookApi.getInstance().feedBack(options, image1, image2, image3, image4)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FeedBackEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(FeedBackEntity entity) {
                        if (entity.isSuccess()) {
                            // There is no onCompleted override here, so on this path the view
                            // hears back only through onSuccess, and errors go to the base
                            // callback alone.
                            mView.onSuccess(entity);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                })));
    }
}
