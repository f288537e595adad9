/*
 * Loads a rank list for the given parameters and gives the whole response entity to the view. The
 * loading state is raised first. The request runs on the IO scheduler and is observed on the
 * Android main thread. Once the stream ends normally, the view's onComplete is called. A failed
 * body is dropped with no toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RankListInfoEntity;
import com.dorvezo.bookfree.ui.contract.RanklistContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListPresenter extends RxPresenter<RanklistContract.View> implements RanklistContract.Presenter{

    public RankListPresenter(RanklistContract.View view){
        super(view);
    }

    @Override
    public void getTopList(Map<String, String> params) {
        // Loading is shown before the request. The onComplete call on the view follows after a
        // normal end of the stream.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getRankList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RankListInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view is told after the base completion handling. Under RxJava's
                        // contract onCompleted does not follow onError, so a request that fails
                        // gets no onComplete call here.
                        mView.onComplete();
                    }

                    @Override
                    public void onNext(RankListInfoEntity t) {
                        // A body with isSuccess false is ignored: no toast and no getTopList call.
                        // onComplete still runs afterward when the stream completes.
                        if(t.isSuccess()){
                            mView.getTopList(t);
                        }
                    }
                })));
    }

}
