/*
 * Fetches search keywords for the given parameters and passes the data part of the response to the
 * view. No loading state is raised before the request. The request runs on the IO scheduler and
 * its result is observed on the Android main thread. A failed body shows the server message as a
 * single toast and leaves the view unchanged.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.SearchKeywordsEntity;
import com.dorvezo.bookfree.ui.contract.SearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter{

    public SearchPresenter(SearchContract.View view){
        super(view);
    }

    @Override
    public void getSearchKeywords(Map<String, String> params) {
        // The subscription is registered through addSubscribe. Callbacks come back on the UI
        // thread because of observeOn.
        addSubscribe(BookApi.getInstance()
                .getSearchKeywords(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchKeywordsEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SearchKeywordsEntity t) {
                        if(t.isSuccess()){
                            // Only getData() goes to the view, with no null check, so
                            // showSearchKeywords receives whatever data the body carried.
                            mView.showSearchKeywords(t.getData());
                        }else{
                            // A failed body stops here, and showSearchKeywords is not called.
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }

}
