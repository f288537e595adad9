/*
 * Fetches the home page data for a url and params and pushes it to SexPageContract.View. It shows
 * the loading state, makes the BookApi call on the IO scheduler and delivers the result on the
 * main thread. There, success shows the data and failure shows the server message as a single
 * toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.SexPageEntity;
import com.dorvezo.bookfree.ui.contract.SexPageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SexPagePresenter extends RxPresenter<SexPageContract.View> implements SexPageContract.Presenter {

    public SexPagePresenter(SexPageContract.View mView) {
        super(mView);
    }

    @Override
    public void getHomeSexInfo(String url, Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().homeSexInfo(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SexPageEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        // mView is checked for null before showError. When it is null, the error
                        // stops after the superclass handler.
                        if (mView != null)
                            mView.showError();
                    }

                    @Override
                    public void onNext(SexPageEntity sexEntity) {
                        // isSuccess decides the branch. True passes getData to showHomeSexInfo.
                        // False shows getMessage in a single toast and calls no view method.
                        if (sexEntity.isSuccess()) {
                            mView.showHomeSexInfo(sexEntity.getData());
                        } else {
                            ToastUtils.showSingleToast(sexEntity.getMessage());
                        }
                    }
                })));
    }
}
