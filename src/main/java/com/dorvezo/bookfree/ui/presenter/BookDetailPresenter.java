/*
 * Fetches a book's details and chapter list, and deletes a book, through BookApi, reporting to a
 * BookDetailContract view. getBookInfo and delBookCase each run a single request on the io
 * scheduler and deliver callbacks on the Android main thread. getBookToc chains two sources under
 * one key made from the book id: first the observable from RxUtil.rxCreateDiskObservable, then the
 * network request composed with rxCacheListHelper. It flattens the returned chapter groups into
 * one BookChapters before showing it.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.RxUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookChaptersEntity;
import com.dorvezo.bookfree.bean.BookDetailEntity;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    public BookDetailPresenter(BookDetailContract.View view) {
        super(view);
    }

    /**
     * There is no onCompleted override here, so unlike getBookToc this call never reaches
     * mView.onCompleted from this class.
     */
    @Override
    public void getBookInfo(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(BookDetailEntity response) {
                        if (response.isSuccess()) {
                            // A success with null data is ignored without a toast; only an
                            // unsuccessful response shows its message.
                            if (response.getData() != null) {
                                mView.showBookDetail(response.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(response.getMessage());
                        }
                    }

                })));
    }

    @Override
    public void getBookToc(final Map<String, String> map) {
        //缓存处理
        final String key = StringUtils.creatAcacheKey("book-toc", map.get("bid"));
        // The key built above from the map's 'bid' value goes both to rxCacheListHelper here and
        // to rxCreateDiskObservable below, tying the two sources to the same book.
        Observable<BookChaptersEntity> fromNetWork = BookApi.getInstance()
                .getBookToc(map).compose(RxUtil.<BookChaptersEntity>rxCacheListHelper(key));
        // concat subscribes to the network observable only after the first one completes, and
        // passes on every item of both in that order. onNext, and so showBookToc, can therefore
        // run once per emitted item: first from the key-based source, then from the network.
        Observable<BookChaptersEntity> cacheThenNetwork = Observable.concat(RxUtil.rxCreateDiskObservable(key, BookChaptersEntity.class), fromNetWork);

        addSubscribe(cacheThenNetwork.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onNext(BookChaptersEntity response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The first group is reused as the result, and the chapters of
                                // every later group are appended to its list in order. For
                                // example, groups of 10, 5 and 7 chapters leave the first holding
                                // 22. This changes the response's own first element.
                                BookChapters chapters = response.getData().get(0);
                                for (int i = 1; i < response.getData().size(); i++) {
                                    chapters.getChapters().addAll(response.getData().get(i).getChapters());
                                }
                                mView.showBookToc(chapters);
                            }
                        } else {
                            ToastUtils.showSingleToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                })));
    }

    /**
     * Unlike the other calls, this one makes no showLoading call before the delete request is
     * sent.
     */
    @Override
    public void delBookCase(Map<String, String> map) {
        addSubscribe(BookApi.getInstance()
                .deleteBook(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onNext(BaseEntity response) {

                    }

                })));
    }
}
