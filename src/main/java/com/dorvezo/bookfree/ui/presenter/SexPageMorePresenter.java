/*
 * Loads the list for a "more" page. getListInfo first shows the loading state, then fetches a
 * SexPageMoreEntity from BookApi for the given url and params. The result comes back to
 * SexPageMoreContract.View on the Android main thread. A successful response goes to showListInfo
 * and an error goes to the view's onError. Completion goes to the view's onCompleted. In both of
 * those cases the SimpleMyCallBack superclass handler runs first.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.SexPageMoreEntity;
import com.dorvezo.bookfree.ui.contract.SexPageMoreContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 更多页面的Presenter
 */
public class SexPageMorePresenter extends RxPresenter<SexPageMoreContract.View> implements SexPageMoreContract.Presenter {

    public SexPageMorePresenter(SexPageMoreContract.View mView) {
        super(mView);
    }

    @Override
    public void getListInfo(String url, Map<String, String> params) {
        mView.showLoading();
        // The request runs on an IO thread and is observed on the Android main thread, so every
        // mView call inside the callback runs on the UI thread. The resulting subscription is
        // handed to addSubscribe.
        addSubscribe(BookApi.getInstance().getSexPageMoreInfo(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SexPageMoreEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        mView.onError();
                    }

                    @Override
                    public void onNext(SexPageMoreEntity sexPageMoreEntity) {
                        // Only a successful entity reaches the view. An unsuccessful one produces
                        // no view call from onNext.
                        if (sexPageMoreEntity.isSuccess()){
                            mView.showListInfo(sexPageMoreEntity.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
