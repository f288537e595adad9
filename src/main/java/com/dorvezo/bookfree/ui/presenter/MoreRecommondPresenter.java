/*
 * Loads the "more recommended" info for the given parameters and hands the whole response entity
 * to the view. The loading state is raised before the request. The request runs on the IO
 * scheduler and its result is observed on the Android main thread. On success the view gets two
 * calls with the same entity. On failure the server message is toasted and the view is not called.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.MoreRecommondInfoEntity;
import com.dorvezo.bookfree.ui.contract.MoreRecommondContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreRecommondPresenter extends RxPresenter<MoreRecommondContract.View> implements MoreRecommondContract.Presenter {

    public MoreRecommondPresenter(MoreRecommondContract.View view){
        super(view);
    }

    @Override
    public void getMoreRecommondInfo(Map<String, String> params) {
        mView.showLoading();
        // The subscription is registered through addSubscribe of the base presenter. Callbacks
        // arrive on the main thread because of observeOn.
        addSubscribe(BookApi.getInstance().getMoreRecommondInfo(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(newMySubscriber(new SimpleMyCallBack<MoreRecommondInfoEntity>() {
                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(MoreRecommondInfoEntity t) {
                                if(t.isSuccess()){
                                    // The same entity goes first to onSuccess, with the literal 1
                                    // as its second argument, and then to getMoreRecommondInfo.
                                    // The two view calls run in this order.
                                    mView.onSuccess(t,1);
                                    mView.getMoreRecommondInfo(t);
                                }else{
                                    // A failed body stops here: the message is toasted and neither
                                    // view method runs.
                                    ToastUtils.showSingleToast(t.getMessage());
                                }
                            }


                        })));
    }
}
