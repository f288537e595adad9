/*
 * Loads the featured index through BookApi.getFeaturedIndex for the IndexTuiContract view. It
 * shows the loading indicator, runs the request on the io scheduler and returns the result on the
 * main thread.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.IndexTui;
import com.dorvezo.bookfree.ui.contract.IndexTuiContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoicePresenter extends RxPresenter<IndexTuiContract.View>
        implements IndexTuiContract.Presenter {

    public ChoicePresenter(IndexTuiContract.View view) {
        super(view);
    }

    @Override
    public void getIndexTuiList(Map<String, String> args) {
        mView.showLoading();
        // The contract method getIndexTuiList is served by the getFeaturedIndex endpoint.
        addSubscribe(BookApi.getInstance().getFeaturedIndex(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<IndexTui>() {
                    @Override
                    public void onNext(IndexTui value) {
                        if (value.isSuccess()) {
                            // On success the whole IndexTui response is passed to the view, not
                            // just its data. On failure only the server message is toasted and the
                            // view is not called.
                            mView.showIndexTuiBean(value);
                        } else {
                            ToastUtils.showSingleToast(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }
                })));
    }

}
