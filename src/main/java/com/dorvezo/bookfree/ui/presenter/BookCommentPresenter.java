/*
 * Loads and posts book comments through BookApi for a BookCommentContract view. Each of the four
 * methods calls showLoading, makes its request on the io scheduler, runs its callback on the
 * Android main thread, and ends with mView.onCompleted. The two read methods, getTopic and
 * getReply, pass successful results with non-null data straight to the view. The two write
 * methods, addReplyComment and addTopic, never hand a result to the view. On success they post an
 * EventBus MessageEvent, and they toast the server message whether or not the write succeeded.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.ReplayCommentEntity;
import com.dorvezo.bookfree.ui.contract.BookCommentContract;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookCommentPresenter extends RxPresenter<BookCommentContract.View> implements BookCommentContract.Presenter {


    private Context mContext;

    public BookCommentPresenter(Context mContext, BookCommentContract.View mView) {
        super(mView);
        this.mContext = mContext;
    }

    @Override
    public void getTopic(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getTopic(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        // Errors are left to the base callback, and no view method is called from
                        // this handler.
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(BookCommentEntity response) {
                        if (response.isSuccess() && response.getData() != null) {
                            // The whole BookCommentEntity goes to showTopic, while getReply below
                            // hands over only getData().
                            mView.showTopic(response);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }

                })));
    }

    @Override
    public void getReply(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getReply(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReplayCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exception) {
                        super.onError(exception);

                    }

                    @Override
                    public void onNext(ReplayCommentEntity response) {
                        if (response.isSuccess() && response.getData() != null) {
                            // showReplyComment gets the payload rather than the wrapper. A
                            // response with success but null data shows nothing, yet the view
                            // still gets onCompleted.
                            mView.showReplyComment(response.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }

                })));
    }

    @Override
    public void addReplyComment(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addReplyComment(queryMap)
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
                        if (response.isSuccess()) {
                            // The event holds only the text 'RefreshCommentReplay', which is all
                            // that separates it from the 'RefreshComment' event posted by
                            // addTopic. Any listener has to tell the two apart by this string.
                            EventBus.getDefault().post(new MessageEvent("RefreshCommentReplay"));
                        }
                        // This runs for both outcomes, so a failed post still shows its message
                        // while posting no refresh event.
                        ToastUtils.showSingleToast(response.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This is the only view call in the write path, and it carries no success
                        // flag. Success is therefore observable only through the EventBus event.
                        mView.onCompleted();
                    }

                })));
    }

    @Override
    public void addTopic(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addTopic(queryMap)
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
                        if (response.isSuccess()) {
                            // Same pattern as addReplyComment: on success a 'RefreshComment' event
                            // is broadcast instead of updating mView, and the message toast below
                            // runs for either outcome.
                            EventBus.getDefault().post(new MessageEvent("RefreshComment"));
                        }
                        ToastUtils.showSingleToast(response.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }

                })));
    }
}
