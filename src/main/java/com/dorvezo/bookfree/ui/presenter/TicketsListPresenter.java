/*
 * Loads the ticket list for the full list screen. It follows the same steps as the fragment
 * variant but calls getTicketsList on the API and gets a TicketsListEntity back. The view is set
 * to loading first and the request runs on the IO scheduler. On the main thread, a successful
 * response goes to showTicketsList and a failed one shows its message via ToastUtils.showToast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.TicketsListEntity;
import com.dorvezo.bookfree.ui.contract.TicketsListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 返点logic
 */
public class TicketsListPresenter extends RxPresenter<TicketsListContract.View> implements TicketsListContract.Presenter {

    public TicketsListPresenter(TicketsListContract.View mView) {
        super(mView);
    }

    @Override
    public void getTicketsList(Map<String, String> params) {
        mView.showLoading();
        // The BookApi instance is requested with the same explicit base address as the fragment
        // ticket presenter.
        addSubscribe(BookApi.getInstance("https://operate.service-b.example/").getTicketsList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketsListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketsListEntity ticketsListEntity) {
                        // The check is on isSuccess only, so a successful response with empty data
                        // still reaches showTicketsList.
                        if (ticketsListEntity.isSuccess()) {
                            mView.showTicketsList(ticketsListEntity.getData());
                        } else {
                            ToastUtils.showToast(ticketsListEntity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
