/*
 * Sends the open-reward-video request with the given parameters. On success it passes the whole
 * response entity to the view. The request runs on the IO scheduler and is observed on the Android
 * main thread. No loading state is raised here. A failed body shows its message as a plain toast,
 * and the view is not called.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.contract.OpenRewardVideoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenRewardVideoPresenter extends RxPresenter<OpenRewardVideoContract.View> implements OpenRewardVideoContract.Presenter {

    public OpenRewardVideoPresenter(OpenRewardVideoContract.View view) {
        super(view);
    }

    @Override
    public void openRewardVideo(Map<String, String> params) {
        // Unlike most requests in these presenters, this one makes no showLoading call before
        // subscribing.
        addSubscribe(BookApi.getInstance()
                .openRewardVideo(params)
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
                        if(t.isSuccess()){
                            // The whole BaseEntity goes to showStatus, not a data part, so the
                            // view reads what it needs from it.
                            mView.showStatus(t);
                        }else{
                            // Failure uses showToast here, where the other handlers use
                            // showSingleToast or showLongToast.
                            ToastUtils.showToast(t.getMessage());
                        }
                    }

                })));
    }

}
