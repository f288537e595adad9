/*
 * Submits a book rating. bookIntegral shows the loading state, sends the params through BookApi's
 * no-argument instance and reports the outcome to StarRatingContract.View on the main thread. On
 * success the view gets showBookIntegral with no arguments. Otherwise the server message appears
 * in a single toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.contract.StarRatingContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 书籍评价的逻辑层
 */
public class StarRatingPresenter extends RxPresenter<StarRatingContract.View> implements StarRatingContract.Presenter {
    /**
     * Context passed in by the creator and kept next to the inherited view.
     */
    private Context mContext;

    public StarRatingPresenter(Context mContext, StarRatingContract.View mView) {
        super(mView);
        this.mContext = mContext;
    }

    @Override
    public void bookIntegral(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().bookIntegral(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    // Errors are handled only by the SimpleMyCallBack superclass. No view method
                    // is called, so the view receives neither showBookIntegral nor a toast.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.showBookIntegral();
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                })));
    }
}
