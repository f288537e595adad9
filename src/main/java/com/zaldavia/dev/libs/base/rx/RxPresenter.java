/*
 * Gives presenters one place to keep their RxJava subscriptions and a standard subscriber for
 * network calls. Work started by a subclass is registered through addSubscribe into one
 * CompositeSubscription, and unSubscribe cancels all of it together. newMySubscriber wraps a
 * SimpleMyCallBack so that each outcome hides the view's loading indicator. A successful
 * BaseEntity result has its token stored in shared preferences, and a failure becomes a toast
 * chosen by exception type.
 */
package com.zaldavia.dev.libs.base.rx;

import android.net.ParseException;
import android.text.TextUtils;

import com.gong.libcore.R;
import com.google.gson.JsonParseException;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.ResultException;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPresenter<T extends BaseContract.BaseView> {
    /**
     * May be null when the no-argument constructor is used, so every use below checks for null
     * first.
     */
    protected T mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public RxPresenter() {
    }

    public RxPresenter(T mView) {
        this.mView = mView;
    }

    /**
     * The composite stays unsubscribed afterwards. Under CompositeSubscription's rules, any
     * subscription added later is unsubscribed at once, and onNext in newMySubscriber drops
     * results.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe(); //将所有的subscription全部取消订阅
        }
    }

    protected <E extends Object> Subscriber newMySubscriber(SimpleMyCallBack callback) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                if (mView != null)
                    mView.hideLoading();
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The callback hears of the failure before any toast is shown, and it always
                // receives null, not the throwable. The cause is only printed and mapped to a
                // message below.
                callback.onError(null);
                e.printStackTrace();
                try {
                    // Checks run in order and the first match wins: HTTP status, then
                    // ResultException, then parse errors, then timeouts. Anything else is put down
                    // to connectivity only if the network is down. For example, an IOException
                    // while offline shows network_not_connect.
                    if (e instanceof retrofit2.adapter.rxjava.HttpException) {
                        int code = ((retrofit2.adapter.rxjava.HttpException) e).code();
                        if (code == 401 || code == 403) {
                            // 401未认证(未登录或者token失效), 403拒绝访问没有权限
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.permission_error));
                        } else {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_error));
                        }
                    } else if (e instanceof ResultException) {
                        // 请求失败返回的错误信息
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(e.getMessage());
                        } else {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.un_know_error));
                        }
                    } else if (e instanceof JsonParseException
                            || e instanceof JSONException
                            || e instanceof ParseException) {
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.data_parse_error));
                    } else if (e instanceof SocketTimeoutException) {
                        ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_error_1));
                    } else {
                        if (!NetworkUtils.isAvailable(AppUtils.getAppContext())) {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.network_not_connect));
                        } else {
                            ToastUtils.showSingleToast(AppUtils.getAppContext().getString(R.string.un_know_error));
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // Runs even if showing a toast failed.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            }

            @Override
            public void onNext(E result) {
                // Results that arrive after unSubscribe are dropped without reaching the callback.
                if (!mCompositeSubscription.isUnsubscribed()) {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                    if (result != null && result instanceof BaseEntity) {
                        BaseEntity baseEntity = (BaseEntity) result;
                        // Only a non-empty token overwrites the saved one, so a response without a
                        // token keeps the earlier value under the key token.
                        if (!TextUtils.isEmpty(baseEntity.getToken())) {
                            SharedPreferencesUtil.getInstance().putString("token", baseEntity.getToken());
                        }
                    }
                    callback.onNext(result);
                }
            }
        };
    }

    protected void addSubscribe(Subscription subscription) {
        // The composite is recreated only when null; one that is already unsubscribed is kept.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
