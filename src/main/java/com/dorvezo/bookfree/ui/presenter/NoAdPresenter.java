/*
 * Sends the no-ad setting request with the given parameters and reports the outcome. The loading
 * state is raised first, the call runs on the IO scheduler, and the result is handled on the
 * Android main thread. Whether the body succeeds or fails, the server message is shown as a long
 * toast. Only a successful body whose data part is non-null reaches the view, through showData.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.NoAdEntity;
import com.dorvezo.bookfree.ui.contract.NoAdContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoAdPresenter extends RxPresenter<NoAdContract.View> implements NoAdContract.Presenter {

    public NoAdPresenter(NoAdContract.View view) {
        super(view);
    }

    @Override
    public void setNoAd(Map<String, String> params) {
        // The loading state is raised before subscribing, so the view shows it from the moment the
        // request is made.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .setNoAd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NoAdEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NoAdEntity t) {
                        if(t.isSuccess()){
                            // The message is toasted on success as well, before the data check.
                            // This way the user sees the server's text whether or not data came
                            // back.
                            ToastUtils.showLongToast(t.getMessage());
                            // A successful body may carry no data. In that case only the toast
                            // appears and showData is not called.
                            if(t.getData()!= null){
                                mView.showData(t.getData());
                            }  
                        }else{
                            ToastUtils.showLongToast(t.getMessage());
                        }
                    }

                    // Completion is passed to the base callback. Nothing in this presenter reacts
                    // to it.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                })));
    }

}
