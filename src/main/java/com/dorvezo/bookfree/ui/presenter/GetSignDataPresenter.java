/*
 * Fetches sign-in data for the view through BookApi, using an API instance built for a separate
 * base URL instead of the default one. The request runs on the IO scheduler with results on the
 * Android main thread. A success passes the entity's data to showSignData, and a failure shows the
 * server message through ToastUtils.showToast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.NewSignDataEntity;
import com.dorvezo.bookfree.ui.contract.GetSignDataContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取签到数据
 */
public class GetSignDataPresenter extends RxPresenter<GetSignDataContract.View> implements GetSignDataContract.Presenter {

    public GetSignDataPresenter(GetSignDataContract.View view) {
        super(view);
    }


    @Override
    public void getSignData(Map<String, String> parmas) {
        // getInstance is given an explicit base URL here, while the other presenters call it with
        // no argument.
        addSubscribe(BookApi.getInstance("https://operate.bookhost.example/").getSignData(parmas)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewSignDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(NewSignDataEntity result) {
                        if (result.isSuccess()) {
                            // getData() is passed on without a null check.
                            mView.showSignData(result.getData());
                        } else {
                            // This uses showToast rather than showSingleToast, the variant the
                            // other presenters call.
                            ToastUtils.showToast(result.getMessage());
                        }
                    }
                })));
    }

}
