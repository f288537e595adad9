/*
 * Feeds a free-books page with two lists fetched through BookApi. getWellChosenFree loads a
 * selection from a given path plus query params, and getMoreLikesBookList loads a further list
 * from options alone. Each request runs on the IO scheduler and reports on the Android main
 * thread. On success the entity goes to the matching view method, on a server-side failure its
 * message is toasted, and on a transport error the view is asked to show its error state. Only the
 * first request puts the view into a loading state.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ChoiceEntity;
import com.dorvezo.bookfree.bean.MoreLikeChoiceEntity;
import com.dorvezo.bookfree.ui.contract.FreePageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreePagePresenter extends RxPresenter<FreePageContract.View> implements FreePageContract.Presenter {

    public FreePagePresenter(FreePageContract.View view) {
        super(view);
    }

    @Override
    public void getWellChosenFree(String path, Map<String, String> params) {
        mView.showLoading();
        // path travels separately from params and goes straight to the API call.
        addSubscribe(BookApi.getInstance().wellChosenFree(path, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                        // mView is checked for null before showError here, while onNext calls the
                        // view without that check.
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(ChoiceEntity choiceEntity) {
                        if (choiceEntity.isSuccess()) {
                            // The whole entity is passed on without checking its data for null.
                            mView.showWellChosenFree(choiceEntity);
                        } else {
                            ToastUtils.showSingleToast(choiceEntity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getMoreLikesBookList(Map<String, String> options) {
        // Only the options map is sent. Unlike getWellChosenFree, there is no separate path
        // argument and no loading state.
        addSubscribe(BookApi.getInstance().moreLikesBookList(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MoreLikeChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                        // A failure of this list triggers the same argument-free showError as the
                        // main selection, so the view cannot tell from the call which request
                        // failed.
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(MoreLikeChoiceEntity choiceEntity) {
                        if (choiceEntity.isSuccess()) {
                            mView.showMoreLikesBookList(choiceEntity);
                        } else {
                            ToastUtils.showSingleToast(choiceEntity.getMessage());
                        }
                    }
                })));
    }
}
