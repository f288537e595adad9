/*
 * Base presenter that links RxJava requests to a view. Subscribers built by newMySubscriber hide
 * the view's loading indicator, store any non-empty token from a BaseEntity response, turn errors
 * into toasts and pass events on to a SimpleMyCallBack. Subscriptions passed to addSubscribe share
 * one CompositeSubscription, so unSubscribe cancels them together, and after that onNext stops
 * delivering values.
 */
package com.dorvezo.bookfree.base;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.bookfree.callback.SimpleMyCallBack;
import com.dorvezo.bookfree.service.ResultException;
import com.dorvezo.bookfree.utils.AppUtils;
import com.dorvezo.bookfree.utils.NetworkUtils;
import com.dorvezo.bookfree.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.utils.ToastUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * desc : Rx基础封装
 */
public class RxPresenter<T extends BaseContract.BaseView> {
    /**
     * Null when the no-arg constructor is used, which is why each hideLoading call checks it
     * first.
     */
    protected T mView;
    /**
     * onNext also reads this composite's unsubscribed state to decide whether to deliver a value.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public RxPresenter() {
    }

    public RxPresenter(T mView) {
        this.mView = mView;
    }

    /**
     * An RxJava CompositeSubscription stays unsubscribed after this, and it unsubscribes right
     * away anything added to it later.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The subscriber is not registered here; unSubscribe can only cancel it once its Subscription
     * has been passed to addSubscribe.
     */
    protected <E> Subscriber newMySubscriber(SimpleMyCallBack callback) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.hideLoading();
                }
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The callback hears first and gets null rather than an HttpExceptionEntity; the
                // message for the user is chosen below.
                callback.onError(null);
                e.printStackTrace();
                // Type checks come before the connectivity check, so a SocketTimeoutException
                // while offline shows the timeout text, not the no-connection text.
                try {
                    if (e instanceof HttpException) {
                        int errCode = ((HttpException) e).code();
                        // Any other status, such as 500, gets the generic network message.
                        if (errCode == 401 || errCode == 403) {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.permission_error));
                        } else {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_error));
                        }
                    } else if (e instanceof ResultException) {
                        // The exception's own message is shown as is; an empty one falls back to
                        // the unknown-error text.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(e.getMessage());
                        } else {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.un_know_error));
                        }

                    } else if (e instanceof JsonParseException
                            || e instanceof JSONException
                            || e instanceof ParseException) {
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.data_parse_error));
                    } else if (e instanceof SocketTimeoutException) {//超时
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_error_1));
                    } else if (!NetworkUtils.isAvailable(AppUtils.getAppContext())) { //网络
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_not_connect));
                    } else {
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.un_know_error));
                    }

                    if (mView != null) {
                        mView.hideLoading();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onNext(E t) {
                // Once unSubscribe has run, values are dropped and neither the view nor the
                // callback is touched.
                if (!mCompositeSubscription.isUnsubscribed()) {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                    // An empty token leaves the value stored under "token" unchanged.
                    if (t != null && t instanceof BaseEntity) {
                        BaseEntity base = (BaseEntity) t;
                        //保存返回的token
                        if (!TextUtils.isEmpty(base.getToken())) {
                            SharedPreferencesUtil.getInstance().putString("token", base.getToken());
                        }
                    }
                    callback.onNext(t);
                }
            }
        };
    }

    protected void addSubscribe(Subscription subscription) {
        // Rebuilds the composite if the field is null, so adding never fails on a null field.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

}
