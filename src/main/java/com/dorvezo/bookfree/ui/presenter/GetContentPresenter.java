/*
 * Fetches the text of one chapter through BookApi for the reader and routes the result to the
 * view. The call runs on the IO scheduler and reports on the Android main thread. A successful
 * response whose message equals one fixed text goes to showErrorView with its data and message.
 * Any other successful response with data goes to showChapterRead.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ChapterReadEntity;
import com.dorvezo.bookfree.ui.contract.GetContentContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取阅读内容
 */

public class GetContentPresenter extends RxPresenter<GetContentContract.View> implements GetContentContract.Presenter {


    public GetContentPresenter(GetContentContract.View view) {
        super(view);
    }

    @Override
    public void getChapterRead(Map<String, String> parmas) {
        // No loading state is requested before this call.
        addSubscribe(BookApi.getInstance().getChapterRead(parmas)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    // The empty body replaces the base callback's completion handling, so on
                    // completion neither the base callback nor the view is called.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ChapterReadEntity readEntity) {
                        // A response with the success flag off is dropped without a toast or any
                        // view call.
                        if (readEntity.isSuccess()) {
                            // This is an exact string match against the server message, and
                            // getData() is passed to showErrorView as is, without a null check.
                            if ("作品已下架".equals(readEntity.getMessage())) {
                                mView.showErrorView(readEntity.getData(), readEntity.getMessage());
                            } else {
                                if (readEntity.getData() != null) {
                                    mView.showChapterRead(readEntity.getData());
                                }
                            }
                        }

                    }
                })));
    }

}
