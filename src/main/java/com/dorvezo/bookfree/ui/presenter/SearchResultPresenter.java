/*
 * Runs a search with the given parameters and gives the whole response entity to the view. The
 * loading state is raised first. The request runs on the IO scheduler and is observed on the
 * Android main thread. After the stream ends normally, the view's onCompleted is called. A failed
 * body is dropped without any toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.SearchResultEntity;
import com.dorvezo.bookfree.ui.contract.SearchResultContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultPresenter extends RxPresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    public SearchResultPresenter(SearchResultContract.View view){
        super(view);
    }

    @Override
    public void getSearchInfo(Map<String, String> params) {
        // Loading is raised before the request. The onCompleted call on the view follows only
        // after a normal end of the stream.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getSearchInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchResultEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view is told after the base completion handling. Under RxJava's
                        // contract this does not run after onError, so a failed request ends
                        // without the view's onCompleted.
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(SearchResultEntity t) {
                        // A body with isSuccess false produces neither a toast nor a
                        // showSearchResult call. The view's onCompleted is still called afterward.
                        if(t.isSuccess()){
                            mView.showSearchResult(t);
                        }
                    }

                })));
    }

}
