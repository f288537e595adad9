/*
 * Sends a recommendation request with the given parameters and tells the view when it succeeds.
 * The loading state is raised first, the call runs on the IO scheduler, and the result is handled
 * on the Android main thread. A successful body triggers showRecommend with no arguments. A failed
 * body shows the server message as a single toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.contract.RecommendTicketContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendTicketPresenter extends RxPresenter<RecommendTicketContract.View> implements RecommendTicketContract.Presenter {

    private Context mContext;

    public RecommendTicketPresenter(Context context, RecommendTicketContract.View view){
        super(view);
        mContext = context;
    }

    @Override
    public void recommend(Map<String, String> params) {
        // The loading state is raised before the request is made, so the view shows it while the
        // call is in flight.
        mView.showLoading();
        // The endpoint method here is recomm. The subscription it returns is registered through
        // addSubscribe.
        addSubscribe(BookApi.getInstance()
                .recomm(params)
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
                        // Only the success flag matters. The body's other content is not passed to
                        // the view.
                        if(t.isSuccess()){
                            mView.showRecommend();
                        }else{
                            // On failure the view is not called, so showRecommend runs only for a
                            // successful body.
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

}
