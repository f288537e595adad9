/*
 * Sends a ticket request built from the caller's parameter map and tells the view whether it
 * succeeded. The loading state is raised first. The call runs on the IO scheduler and the response
 * comes back on the Android main thread. A successful body triggers showTicket, with no data
 * passed. A failed body shows the server message as a single toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.contract.MonthTicketContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MonthTicketPresenter extends RxPresenter<MonthTicketContract.View> implements MonthTicketContract.Presenter{

    private Context mContext;

    public MonthTicketPresenter(Context context, MonthTicketContract.View view){
        super(view);
        mContext = context;
    }

    @Override
    public void ticket(Map<String, String> params) {
        mView.showLoading();
        // The Subscription returned by subscribe is handed to the base presenter through
        // addSubscribe. observeOn puts onNext and onError on the main thread, so the view and
        // toast calls below run on the UI thread.
        addSubscribe(BookApi.getInstance()
                .ticket(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity t) {
                        // A body that arrives is split by its own isSuccess flag. Only the success
                        // branch reaches the view; the failure branch only shows a toast.
                        if(t.isSuccess()){
                            mView.showTicket();
                        }else{
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

}
