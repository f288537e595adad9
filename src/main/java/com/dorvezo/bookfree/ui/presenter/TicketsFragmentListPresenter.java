/*
 * Loads the ticket list shown inside a fragment. getTicketsList shows loading, then calls
 * getFragmentTicketsList with the params on a BookApi instance built with an explicit base
 * address. The result goes to TicketsFragmentListContract.View on the main thread. A successful
 * TicketFragmentEntity passes its data to showTicketsList; otherwise its message is shown with
 * ToastUtils.showToast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.TicketFragmentEntity;
import com.dorvezo.bookfree.ui.contract.TicketsFragmentListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 返点logic
 */
public class TicketsFragmentListPresenter extends RxPresenter<TicketsFragmentListContract.View> implements TicketsFragmentListContract.Presenter {

    public TicketsFragmentListPresenter(TicketsFragmentListContract.View mView) {
        super(mView);
    }

    @Override
    public void getTicketsList(Map<String, String> params) {
        mView.showLoading();
        // Subscribing on Schedulers.io keeps the network call off the UI thread.
        // observeOn(mainThread) brings onNext back to the UI thread before the view is touched.
        addSubscribe(BookApi.getInstance("https://operate.service-b.example/").getFragmentTicketsList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketFragmentEntity>() {
                    // No view method runs on error or on completion; both defer to
                    // SimpleMyCallBack.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketFragmentEntity ticketFragmentEntity) {
                        if (ticketFragmentEntity.isSuccess()) {
                            mView.showTicketsList(ticketFragmentEntity.getData());
                        } else {
                            ToastUtils.showToast(ticketFragmentEntity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
