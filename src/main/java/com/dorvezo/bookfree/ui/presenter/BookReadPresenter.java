/*
 * Drives the reading screen: each method sends one BookApi request, runs it on the RxJava io
 * scheduler and delivers the result on the Android main thread to the BookReadContract.View. Every
 * pipeline is registered through the base RxPresenter's addSubscribe and reported through a
 * SimpleMyCallBack wrapped by newMySubscriber. Most handlers check isSuccess(): on success they
 * pass the unwrapped data to a matching show method, and on failure they usually toast the server
 * message. Only the table of contents combines a disk cache with the network; every other call
 * goes to the network alone. The methods share no fields besides the view and context, so they
 * need no call order.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.RxUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.AutoSubscribeEntity;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookChaptersEntity;
import com.dorvezo.bookfree.bean.BookDetailEntity;
import com.dorvezo.bookfree.bean.ChapterReadEntity;
import com.dorvezo.bookfree.bean.LoginTipEntity;
import com.dorvezo.bookfree.bean.RechargeInfoEntity;
import com.dorvezo.bookfree.bean.UserConsumeEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.ui.contract.BookReadContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookReadPresenter extends RxPresenter<BookReadContract.View>
        implements BookReadContract.Presenter {

    private Context mContext;

    public BookReadPresenter(Context context, BookReadContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getBookToc(Map<String, String> args) {
        // The cache key is built from the book id in args, so each book's table of contents is
        // cached separately. A missing "bid" entry passes null into the key builder.
        String cacheKey = StringUtils.creatAcacheKey("book-toc", args.get("bid"));
        // The network request is composed with a helper keyed by the same cacheKey, so the disk
        // source and the network source share one cache entry name.
        Observable fromNetwork = BookApi.getInstance()
                .getBookToc(args)
                .compose(RxUtil.rxCacheListHelper(cacheKey));

        // The disk source reads a BookChaptersEntity stored under cacheKey.
        Observable fromCache = RxUtil.rxCreateDiskObservable(cacheKey, BookChaptersEntity.class);

        // Cached table of contents first, then the network result
        addSubscribe(Observable.concat(fromCache, fromNetwork)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onNext(BookChaptersEntity value) {
                        // Concat emits the cache source's items before it subscribes to the
                        // network source, so this onNext can run once for cached data and again
                        // for fresh data. The view then receives showBookToc each time.
                        if (value.isSuccess()) {
                            // A successful response with null or empty data shows nothing and
                            // raises no toast.
                            if (value.getData() != null && value.getData().size() > 0) {
                                // Volumes are flattened into the first BookChapters in place, and
                                // only that object reaches the view. For example, with three
                                // volumes of 10, 5 and 7 chapters, the loop appends 12 chapters to
                                // the first volume, whose list then holds 22.
                                BookChapters mBookChapters = value.getData().get(0);
                                for (int i = 1; i < value.getData().size(); i++) {
                                    mBookChapters.getChapters().addAll(value.getData().get(i).getChapters());
                                }
                                mView.showBookToc(mBookChapters);
                            }
                        } else {
                            // A failure toasts the server message and leaves the view untouched.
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
    public void getChapterRead(Map<String, String> args, boolean loading, final boolean isQueueBack) {
        // The loading indicator is shown only when loading is true; the request is sent either
        // way.
        if (loading) mView.showLoading();
        addSubscribe(BookApi.getInstance().getChapterRead(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
                    // This empty override replaces the callback's own onCompleted, so
                    // SimpleMyCallBack's completion handling does not run for this request.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ChapterReadEntity value) {
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                // isQueueBack goes from the caller to the view unchanged, together
                                // with the fixed value 500.
                                mView.showChapterRead(value.getData(), isQueueBack, 500);
                            }
                            // The message is compared with an exact literal even on success. A
                            // successful response can therefore both show its chapter and raise
                            // this toast, while any other success message is never shown.
                            if ("作品已下架".equals(value.getMessage())) {
                                ToastUtils.showSingleToast(value.getMessage());
                            }
                        } else if (value.getCode() == 1001) {
                        } else if (value.getCode() == 1016) {
                            // Only code 1016 reaches the view. Every other failure code, including
                            // 1001, produces neither a view call nor a toast.
                            mView.showBookDelete();
                        }
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }
                })));
    }

    @Override
    public void getBookInfo(Map<String, String> args) {
        // Book details come from the network only, with no cache, unlike the table of contents.
        addSubscribe(BookApi.getInstance().getBookInfo(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onNext(BookDetailEntity value) {
                        if (value.isSuccess()) {
                            // On success, null data is dropped without a toast.
                            if (value.getData() != null) {
                                mView.showBookDetail(value.getData());
                            }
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
    public void getProp(Map<String, String> args) {
        // Only the props list inside the reward is forwarded; the rest of the consumption data is
        // not passed on.
        addSubscribe(BookApi.getInstance().getProp(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {
                    @Override
                    public void onNext(UserConsumeEntity value) {
                        if (value.isSuccess()) {
                            // Both data and its reward object are checked because the props list
                            // sits two levels down. If either is null, the view is not updated and
                            // no toast appears.
                            if (value.getData() != null && value.getData().getReward() != null) {
                                mView.showProp(value.getData().getReward().getProps());
                            }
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
    public void getMoneyList(Map<String, String> args) {
        // The recharge options reach the view as the whole data object.
        addSubscribe(BookApi.getInstance().getMoneyList(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeInfoEntity>() {
                    @Override
                    public void onNext(RechargeInfoEntity value) {
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                mView.showMoneyList(value.getData());
                            }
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
    public void addBookCase(Map<String, String> args) {
        addSubscribe(BookApi.getInstance().addBookCase(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    // The response is ignored whether it succeeded or not, so the view hears
                    // nothing from this call; only the base error path reacts.
                    @Override
                    public void onNext(BaseEntity value) {

                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }
                })));
    }

    @Override
    public void delBookCase(Map<String, String> args) {
        // Removing a book from the shelf uses the same deleteBook endpoint as
        // BookShelfPresenter.deleteBook. Like addBookCase, it ignores the response body.
        addSubscribe(BookApi.getInstance().deleteBook(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {

                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> args) {
        addSubscribe(BookApi.getInstance().getUserInfo(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onNext(UserInfoEntity value) {
                        if (value.isSuccess()) {
                            // Data is passed without a null check, so the view receives whatever
                            // getData() returns, null included.
                            mView.showUserInfo(value.getData());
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
    public void buyChapter(Map<String, String> args) {
        // The loading indicator is shown unconditionally before the purchase request, unlike in
        // getChapterRead.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().buyChapter(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {
                        if (value.isSuccess()) {
                            mView.showBuyChapter();
                        } else {
                            // On failure the view is told first, and then the server message is
                            // toasted.
                            mView.showBuyChapterFail();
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
    public void buyChapterRead(Map<String, String> args) {
        mView.showLoading();
        // This calls the same endpoint as getChapterRead but always shows loading and routes the
        // chapter to showBuyChapterRead. A non-success response reaches neither the view nor a
        // toast, whatever its code.
        addSubscribe(BookApi.getInstance().getChapterRead(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {

                    @Override
                    public void onNext(ChapterReadEntity value) {
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                mView.showBuyChapterRead(value.getData());
                            }
                        } else if (value.getCode() == 1001) {
                        } else if (value.getCode() == 1016) {
                        }
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }
                })));
    }

    @Override
    public void autoSubscribe(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().autoSubscribe(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {
                        // Success is silent and no view method is called; only a failure message
                        // surfaces.
                        if (!value.isSuccess()) {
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
    public void isAutoSubscribe(Map<String, String> args) {
        // This only queries the flag, so no loading indicator is shown, unlike autoSubscribe.
        addSubscribe(BookApi.getInstance().isAutoSubscribe(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AutoSubscribeEntity>() {

                    @Override
                    public void onNext(AutoSubscribeEntity value) {
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                // The flag arrives as text, and only the exact, case-sensitive
                                // string True maps to true. Values such as "true", "1" or any
                                // other text give false.
                                mView.showIsAutoSubscribe(value.getData().equals("True"));
                            }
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
    public void freelyReadChapter(Map<String, String> args) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().freelyReadChapter(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {
                        if (value.isSuccess()) {
                            mView.showFreelyReadChapter();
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
    public void loginTip(Map<String, String> args) {
        mView.showLoading();
        // The loading indicator is shown before the request, and on success the data goes to
        // showLoginTip without a null check.
        addSubscribe(BookApi.getInstance().loginTip(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LoginTipEntity>() {
                    @Override
                    public void onNext(LoginTipEntity value) {
                        if (value.isSuccess()) {
                            mView.showLoginTip(value.getData());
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
