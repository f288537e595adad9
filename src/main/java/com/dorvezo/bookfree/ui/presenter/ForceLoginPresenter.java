/*
 * Drives a login screen with two requests through BookApi: thirdLogin signs in with a third-party
 * platform account and firstLogin reports a first login. Both run on the IO scheduler and deliver
 * their results on the Android main thread. The success flag on the returned entity decides
 * between a view callback and a toast of the server message. No state is kept between the calls,
 * and the platform name given to thirdLogin is captured by its callback and handed back with the
 * user info.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.FirstLoginEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.ui.contract.ForceLoginContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForceLoginPresenter extends RxPresenter<ForceLoginContract.View> implements ForceLoginContract.Presenter {

    public ForceLoginPresenter(ForceLoginContract.View view) {
        super(view);
    }

    @Override
    public void thirdLogin(Map<String, String> options, final String platformName) {
        // No showLoading call comes before this request, unlike firstLogin.
        addSubscribe(BookApi.getInstance().thirdLogin(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mError) {
                        super.onError(mError);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, platformName);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void firstLogin(Map<String, String> options) {
        // The view enters its loading state before the request is sent.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().firstLogin(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FirstLoginEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mError) {
                        super.onError(mError);
                    }

                    @Override
                    public void onNext(FirstLoginEntity entity) {
                        if (entity.isSuccess()) {
                            // Nothing from the response beyond its success flag is passed on; the
                            // view only learns that the first login succeeded.
                            mView.onFirstLoginSuccess();
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                })));
    }


}
