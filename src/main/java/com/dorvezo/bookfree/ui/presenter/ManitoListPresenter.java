/*
 * Loads a list of manito entries through BookApi and passes the data to the view. The request runs
 * on the IO scheduler with results on the Android main thread. A success calls showManitoList, and
 * a server-side failure shows the server message as a toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ManitoListInfoEntity;
import com.dorvezo.bookfree.ui.contract.ManitoListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManitoListPresenter extends RxPresenter<ManitoListContract.View> implements ManitoListContract.Presenter {

    public ManitoListPresenter(ManitoListContract.View view) {
        super(view);
    }

    @Override
    public void getManitoList(Map<String, String> options) {
        // No loading state is shown before the request, and the view gets no completion call after
        // it.
        addSubscribe(BookApi.getInstance().manitoList(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ManitoListInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(ManitoListInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // getData() is passed as is, so a success without data still reaches
                            // showManitoList, with null.
                            mView.showManitoList(entity.getData());
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                })));
    }

}
