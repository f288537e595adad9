/*
 * Loads the user's payment, subscription and automatic-subscription records, and deletes an
 * automatic-subscription record. Each call gets a BookApi observable, runs it on the IO scheduler
 * and delivers the reply on the Android main thread. Results go to the view's single onSuccess
 * with a tag from 0 to 3 that names the request. The three loaders forward every reply without
 * reading isSuccess. The delete call forwards only successful replies and toasts the server
 * message otherwise.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRecordPresenter extends RxPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {


    /**
     * Hands the view to RxPresenter, and the methods reach it as mView.
     */
    public UserRecordPresenter(UserRecordContract.View view) {
        super(view);
    }


    /**
     * Tag 0: payment records. The reply reaches the view whatever its success flag, so the view
     * has to check that flag itself.
     */
    @Override
    public void getPayRecord(Map<String, String> maps) {
        mView.showLoading();
        // The request runs on the IO scheduler and its reply is observed on the main thread, where
        // the view may be touched.
        addSubscribe(BookApi.getInstance()
                .getPayRecord(maps)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity userRecordEntity) {
                        mView.onSuccess(userRecordEntity, 0);
                    }
                }))
        );
    }

    /**
     * Tag 1: subscription records, forwarded without a success check just like getPayRecord.
     */
    @Override
    public void getSubRecord(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getSubRecord(maps)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity userRecordEntity) {
                        mView.onSuccess(userRecordEntity, 1);
                    }
                }))
        );
    }

    /**
     * Tag 2: automatic-subscription records, passed whole to the view.
     */
    @Override
    public void getAutoSubRecord(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getAutoSubRecord(maps)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity userRecordEntity) {
                        mView.onSuccess(userRecordEntity, 2);
                    }
                }))
        );
    }

    /**
     * Tag 3: deletes an automatic-subscription record. Unlike the loaders, it checks isSuccess
     * before notifying the view.
     */
    @Override
    public void delAutoSubRecord(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .delAutoSubRecord(maps)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 3);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }
}
