/*
 * Sends an auto-login request through BookApi and reports the outcome to an AutoLoginContract
 * view. It calls showLoading first, then ends in onSuccess with the user entity, in onError, or in
 * a toast of the server message.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.ui.contract.AutoLoginContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoLoginPresenter extends RxPresenter<AutoLoginContract.View> implements AutoLoginContract.Presenter {

    public AutoLoginPresenter(AutoLoginContract.View view) {
        super(view);
    }

    @Override
    public void autoLogin(Map<String, String> map) {
        // There is no onCompleted override here. On the toast path below, neither onSuccess nor
        // onError reaches the view, so it is told nothing further after showLoading.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .autoLogin(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);
                        // Errors on the stream reach mView.onError after the base handling. A
                        // response whose isSuccess is false takes a different path: it only shows
                        // its message in a toast.
                        mView.onError();
                    }

                    @Override
                    public void onNext(UserInfoEntity response) {
                        if (response.isSuccess()) {
                            mView.onSuccess(response);
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                })));
    }
}
