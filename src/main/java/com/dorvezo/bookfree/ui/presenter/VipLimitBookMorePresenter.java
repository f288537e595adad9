/*
 * Loads one page of limit-book listings for a view: getLimitBookMore shows the loading state,
 * fetches through BookApi with the caller's params, and hands a successful ChoiceEntity to the
 * view or toasts the message of a refused one.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ChoiceEntity;
import com.dorvezo.bookfree.ui.contract.VipLimitBookMoreContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipLimitBookMorePresenter extends RxPresenter<VipLimitBookMoreContract.View> implements VipLimitBookMoreContract.Presenter {

    public VipLimitBookMorePresenter(VipLimitBookMoreContract.View view) {
        super(view);
    }

    @Override
    public void getLimitBookMore(Map<String, String> params) {
        mView.showLoading();
        // The request runs on an IO thread and its result is observed on the main thread, so the
        // view and toast calls below run on the UI thread; addSubscribe registers the subscription
        // with the RxPresenter base.
        addSubscribe(BookApi.getInstance().limitBookMore(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Errors go only to the base callback; the view gets no call on this path.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        // A response with isSuccess false never reaches the view; only its message
                        // is toasted.
                        if (entity.isSuccess()) {
                            mView.showLimitBookMore(entity);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                })));
    }
}
