/*
 * Holds two independent requests, one for the user's info and one for the list of recharge
 * amounts. Each raises the loading state, runs on the IO scheduler and is observed on the Android
 * main thread. On success each passes the data part of its entity to a view method. On failure
 * each shows the server message as a single toast. The two methods share only the view and the
 * stored context, so they can be called in any order.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RechargeInfoEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.ui.contract.RechargeContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RxPresenter<RechargeContract.View> implements RechargeContract.Presenter {

    private Context mContext;

    public RechargePresenter(Context context, RechargeContract.View view){
        super(view);
        mContext = context;
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        // Each call raises the loading state on its own. Calling both methods raises it twice.
        mView.showLoading();
        // The user-info request is registered through addSubscribe. Its result comes back on the
        // UI thread.
        addSubscribe(BookApi.getInstance().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity t) {
                        if(t.isSuccess()){
                            // The data part is passed as returned by getData. Unlike getMoneyList,
                            // there is no null check before it reaches the view.
                            mView.showUserInfo(t.getData());
                        }else{
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

    @Override
    public void getMoneyList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getMoneyList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RechargeInfoEntity t) {
                        if(t.isSuccess()){
                            // A successful body with null data leaves the view untouched.
                            // showMoneyList only ever receives a non-null value.
                            if(t.getData()!= null){
                                mView.showMoneyList(t.getData());
                            }
                        }else{
                            // On failure only the message is shown; the list on screen is not
                            // changed.
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

}
