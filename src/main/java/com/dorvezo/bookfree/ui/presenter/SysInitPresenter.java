/*
 * Runs the app's system initialisation request and hands the returned data to
 * SysinitContract.View. sysInit shows loading, then calls sysInit on a BookApi instance built for
 * an explicit base address. The response is handled on the main thread: success calls showInit
 * with getData, and failure shows getMessage through ToastUtils.showToast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.SysDataEntity;
import com.dorvezo.bookfree.ui.contract.SysinitContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 系统初始化
 */
public class SysInitPresenter extends RxPresenter<SysinitContract.View> implements SysinitContract.Presenter {

    public SysInitPresenter(SysinitContract.View mView) {
        super(mView);
    }

    @Override
    public void sysInit(Map<String, String> params) {
        mView.showLoading();
        // getInstance is given a base address here. This call names its host explicitly instead of
        // taking the no-argument instance used by the other presenters in this package.
        addSubscribe(BookApi.getInstance("https://clients.service-a.example/").sysInit(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SysDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SysDataEntity sysEntity) {
                        if (sysEntity.isSuccess()) {
                            mView.showInit(sysEntity.getData());
                        } else {
                            ToastUtils.showToast(sysEntity.getMessage());
                        }
                    }

                    // Completion and error both defer to the superclass without touching the view.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
