/*
 * Backs the bookshelf screen with two network calls, loading the shelf and deleting a book, both
 * reported on the main thread to the RecommendContract view. Both results go to the same
 * showBookShelfList method, and its integer second argument tells the view which call produced
 * them: 0 for the shelf list, 1 for a deletion. Each call shows the loading indicator first and
 * toasts the server message when isSuccess() is false.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendEntity;
import com.dorvezo.bookfree.ui.contract.RecommendContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelfPresenter extends RxPresenter<RecommendContract.View>
        implements RecommendContract.Presenter {

    public BookShelfPresenter(RecommendContract.View view) {
        super(view);
    }


    @Override
    public void getBookShelfList(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getBookCase(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
                    @Override
                    public void onNext(RecommendEntity value) {
                        if (value.isSuccess()) {
                            // The shelf list is passed as getData() without a null check.
                            mView.showBookShelfList(value.getData(), 0);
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

    @Override
    public void deleteBook(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().deleteBook(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {
                        if (value.isSuccess()) {
                            // After a delete, the whole response entity goes to the view with type
                            // 1, not a refreshed list, so this call supplies no new shelf
                            // contents.
                            mView.showBookShelfList(value, 1);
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
