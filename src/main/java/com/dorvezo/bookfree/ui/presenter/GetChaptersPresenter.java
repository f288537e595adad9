/*
 * Loads a book's table of contents through BookApi and hands the view a single BookChapters
 * object. The view is put into its loading state, then the request runs on the IO scheduler with
 * results on the Android main thread. When the response holds several volumes, their chapter lists
 * are appended in order to the first volume's list, and that first volume is what the view
 * receives.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookChaptersEntity;
import com.dorvezo.bookfree.ui.contract.GetChaptersContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取书籍章节
 */

public class GetChaptersPresenter extends RxPresenter<GetChaptersContract.View> implements GetChaptersContract.Presenter {

    /**
     * Binds the view that this presenter reports to through the base RxPresenter.
     */
    public GetChaptersPresenter(GetChaptersContract.View view) {
        super(view);
    }

    @Override
    public void getBookToc(Map<String, String> parmas) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getBookToc(parmas)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(BookChaptersEntity entity) {
                        // Nothing reaches the view, not even a toast, when the flag is false, the
                        // data is null or the list is empty.
                        if (entity.isSuccess() && entity.getData() != null && entity.getData().size() > 0) {
                            // merge the chapters of all volumes into the first one
                            BookChapters bc = entity.getData().get(0);
                            // The loop starts at 1 because the first volume's list is the target.
                            // For volumes of 3, 2 and 4 chapters, the list returned by
                            // bc.getChapters() ends with 9 entries in volume order.
                            for (int i = 1; i < entity.getData().size(); i++) {
                                bc.getChapters().addAll(entity.getData().get(i).getChapters());
                            }
                            mView.showBookToc(bc);
                        }
                    }
                })));
    }
}
