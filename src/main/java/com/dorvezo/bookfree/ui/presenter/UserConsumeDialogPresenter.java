/*
 * Fetches a user's consumption data for a dialog. getUserConsumeData shows loading, requests
 * userConsumeData from BookApi's no-argument instance with the given params, and returns results
 * on the main thread. Success passes getData to showUserConsumeInfo and a failed response shows
 * its message in a single toast. Errors go only to the superclass handler.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserConsumeEntity;
import com.dorvezo.bookfree.ui.contract.UserConsumeDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 用户消耗的逻辑层
 */
public class UserConsumeDialogPresenter extends RxPresenter<UserConsumeDialogContract.View> implements UserConsumeDialogContract.Presenter {
    /**
     * Context given at construction together with the view. It is stored here, while view calls go
     * through the inherited mView.
     */
    private Context mContext;

    public UserConsumeDialogPresenter(Context mContext, UserConsumeDialogContract.View mView) {
        super(mView);
        this.mContext = mContext;
    }

    @Override
    public void getUserConsumeData(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().userConsumeData(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity userConsumeEntity) {
                        // Besides onError, only onNext is overridden, so completion uses
                        // SimpleMyCallBack's own onCompleted.
                        if (userConsumeEntity.isSuccess()) {
                            mView.showUserConsumeInfo(userConsumeEntity.getData());
                        } else {
                            ToastUtils.showSingleToast(userConsumeEntity.getMessage());
                        }
                    }
                })));
    }
}
