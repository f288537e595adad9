/*
 * Loads the payment list for the given parameters and passes its data part to the view. The
 * loading state is raised before the request. The request runs on the IO scheduler and is observed
 * on the Android main thread. A failed body shows the server message as a single toast, and the
 * view is not called.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.PaymentEntity;
import com.dorvezo.bookfree.ui.contract.PaymentContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentPresenter extends RxPresenter<PaymentContract.View> implements PaymentContract.Presenter {

    public PaymentPresenter(PaymentContract.View view) {
        super(view);
    }

    @Override
    public void getPaymentList(Map<String, String> params) {
        mView.showLoading();
        // The subscription is registered through addSubscribe. observeOn puts onNext on the UI
        // thread, where the view is updated.
        addSubscribe(BookApi.getInstance()
                .getPaymentList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<PaymentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PaymentEntity t) {
                        if(t.isSuccess()){
                            // Only getData() is handed to the view, not the whole entity.
                            mView.showPaymentList(t.getData());
                        }else{
                            // On failure the list on screen is not changed; only the message is
                            // shown.
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

}
