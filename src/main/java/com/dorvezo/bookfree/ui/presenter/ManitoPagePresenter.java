/*
 * Loads one manito info page through BookApi and passes its data to the view. The call runs on the
 * IO scheduler and reports on the Android main thread. A success hands getData() to
 * showManitoInfoPage, and a server-side failure is toasted with the server message. Apart from the
 * view it inherits from RxPresenter, the presenter keeps no state.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ManitoEntity;
import com.dorvezo.bookfree.ui.contract.ManitoPageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManitoPagePresenter extends RxPresenter<ManitoPageContract.View> implements ManitoPageContract.Presenter {

    public ManitoPagePresenter(ManitoPageContract.View view) {
        super(view);
    }

    @Override
    public void getManitoInfoPage(Map<String, String> options) {
        // This calls manitoInfoPage, where ManitoListPresenter sends its options to manitoList.
        // Neither presenter shows a loading state first.
        addSubscribe(BookApi.getInstance().manitoInfoPage(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ManitoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(ManitoEntity manitoEntity) {
                        if (manitoEntity.isSuccess()) {
                            // Data is passed on without a null check.
                            mView.showManitoInfoPage(manitoEntity.getData());
                        } else {
                            ToastUtils.showSingleToast(manitoEntity.getMessage());
                        }
                    }
                })));
    }

}
