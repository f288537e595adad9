/*
 * Runs BookApi.filter with the caller's arguments and shows the result on the ClassifyListContract
 * view, with the loading indicator shown first. When the stream completes, it also notifies the
 * view through onCompleted.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ClassifyBookInfoEntity;
import com.dorvezo.bookfree.ui.contract.ClassifyListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyListPresenter extends RxPresenter<ClassifyListContract.View>
        implements ClassifyListContract.Presenter {

    public ClassifyListPresenter(ClassifyListContract.View view) {
        super(view);
    }

    @Override
    public void filter(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().filter(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyBookInfoEntity>() {
                    @Override
                    public void onNext(ClassifyBookInfoEntity value) {
                        // A failed response or null data is dropped silently, with no toast and no
                        // view call, unlike most presenters here.
                        if (value.isSuccess() && value.getData() != null) {
                            mView.showFilter(value);
                        }
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        // The view's onCompleted runs after the base completion handling on each
                        // completed request, including requests that showed nothing.
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
