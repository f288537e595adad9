/*
 * Loads a page of fans data for a list screen. getMoreProp puts the view into its loading state,
 * sends the options map through BookApi and hands the parsed FansInfoEntity back to the view. The
 * request runs on the RxJava IO scheduler, and its callbacks are observed on the Android main
 * thread, so the view methods run on the UI thread. The subscription is registered through
 * addSubscribe, which comes from RxPresenter.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.FansInfoEntity;
import com.dorvezo.bookfree.ui.contract.FansListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansListPresenter extends RxPresenter<FansListContract.View> implements FansListContract.Presenter {

    private Context mContext;

    public FansListPresenter(Context context, FansListContract.View mView) {
        super(mView);
        this.mContext = context;
    }

    @Override
    public void getMoreProp(Map<String, String> options) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getMoreProp(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FansInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(FansInfoEntity fansInfoEntity) {
                        // A successful response with null data is dropped silently: neither
                        // showMoreProp nor a toast runs, and only the later onCompleted reaches
                        // the view.
                        if (fansInfoEntity.isSuccess()) {
                            if (fansInfoEntity.getData() != null) {
                                mView.showMoreProp(fansInfoEntity);
                            }
                        } else {
                            ToastUtils.showSingleToast(fansInfoEntity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view is told the request ended only after the base callback's own
                        // completion handling, and by the Rx contract this does not run after an
                        // error.
                        mView.onCompleted();
                    }
                })));
    }
}
