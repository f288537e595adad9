/*
 * Requests two kinds of advert data from the BookApi singleton and hands the results to an
 * AdvertTimeContract view. Each method builds an Rx chain that runs the request on the io
 * scheduler, switches to the Android main thread before the callback runs, and registers the
 * subscription with addSubscribe from RxPresenter. The view gets a result only when the response
 * reports success and carries non-null data. onCompleted is forwarded to the view either way.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.AdvertConfigEntity;
import com.dorvezo.bookfree.bean.AdvertTimeEntity;
import com.dorvezo.bookfree.ui.contract.AdvertTimeContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertPresenter extends RxPresenter<AdvertTimeContract.View> implements AdvertTimeContract.Presenter {

    private Context mContext;

    public AdvertPresenter(Context mContext, AdvertTimeContract.View mView) {
        super(mView);
        this.mContext = mContext;
    }


    /**
     * The whole AdvertTimeEntity goes to showAdvertShowTimes, not just its data, so the view reads
     * the payload out of the wrapper itself.
     */
    @Override
    public void getAdvertShowTimes(final Map<String, String> queryMap) {
        addSubscribe(BookApi.getInstance()
                .getAdvertShowTimes(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertTimeEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(AdvertTimeEntity response) {
                        // A failed or empty response is dropped without any message. The view
                        // still gets onCompleted below, so it learns the request ended even though
                        // showAdvertShowTimes was never called.
                        if (response.isSuccess() && response.getData() != null) {
                            mView.showAdvertShowTimes(response);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // super runs first so the base callback's own completion handling happens
                        // before the view is told.
                        super.onCompleted();
                        mView.onCompleted();
                    }

                })));
    }

    /**
     * 获取广告配置参数
     *
     * @param queryMap
     */
    @Override
    public void getAdvertScreen(final Map<String, String> queryMap) {
        addSubscribe(BookApi.getInstance()
                .getAdvertScreen(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertConfigEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(AdvertConfigEntity response) {
                        // Unlike getAdvertShowTimes, only getData() goes to the view, so
                        // showAdvertScreen never receives the wrapper or its success flag.
                        if (response.isSuccess() && response.getData() != null) {
                            mView.showAdvertScreen(response.getData());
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
