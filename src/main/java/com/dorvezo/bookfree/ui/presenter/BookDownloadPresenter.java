/*
 * Fetches chapter data for downloading through BookApi and reports to a BookDownloadContract view.
 * Both methods call showLoading and run the request on the io scheduler, with callbacks on the
 * Android main thread. Success goes to the single mView.onSuccess, whose second argument says
 * which request answered. A response that is not successful only shows its message in a toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookDownloadEntity;
import com.dorvezo.bookfree.bean.DownChapterEntity;
import com.dorvezo.bookfree.ui.contract.BookDownloadContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDownloadPresenter extends RxPresenter<BookDownloadContract.View> implements BookDownloadContract.Presenter {


    public BookDownloadPresenter(BookDownloadContract.View mView) {
        super(mView);
    }

    @Override
    public void CSGetChapterList(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .CSGetChapterList(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDownloadEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        // No view method runs on error, and neither method overrides onCompleted.
                        // After showLoading, the view hears nothing further from this class on
                        // error.
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(BookDownloadEntity response) {
                        if (response.isSuccess()) {
                            // Tag 0 marks the chapter-list reply and carries the whole
                            // BookDownloadEntity, not just its data.
                            mView.onSuccess(response, 0);
                        } else {
                            ToastUtils.showSingleToast(response.getMessage());
                        }
                    }

                })));
    }


    @Override
    public void CSGetChaptersByBatch(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .CSGetChaptersByBatch(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<DownChapterEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(DownChapterEntity response) {
                        if (response.isSuccess()) {
                            // Tag 1 marks the batch reply, and here only getData() is passed, so
                            // the view receives a different kind of object for each tag. For
                            // example, onSuccess(x, 1) means x came from
                            // DownChapterEntity.getData().
                            mView.onSuccess(response.getData(), 1);
                        } else {
                            ToastUtils.showSingleToast(response.getMessage());
                        }
                    }

                })));
    }
}
