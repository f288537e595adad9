/*
 * Loads initial data for the ClassifyContract view through BookApi.bookClassInit, showing loading
 * first and passing the data on success. Among these presenters it alone reports errors to the
 * view through showError. Like ClassifyListPresenter, it also forwards completion to the view.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ClassifyInfoEntity;
import com.dorvezo.bookfree.ui.contract.ClassifyContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyPresenter extends RxPresenter<ClassifyContract.View>
        implements ClassifyContract.Presenter {

    public ClassifyPresenter(ClassifyContract.View view) {
        super(view);
    }

    @Override
    public void bookClassInit(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().bookClassInit(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyInfoEntity>() {
                    @Override
                    public void onNext(ClassifyInfoEntity value) {
                        // Unsuccessful responses and null data are dropped without a toast. They
                        // do not trigger showError, which follows only onError.
                        if (value.isSuccess() && value.getData() != null) {
                            mView.showBookClassInit(value.getData());
                        }
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion is forwarded to the view after the base handling, whether or
                        // not any data was shown.
                        mView.onCompleted();
                    }
                })));
    }
}
