/*
 * Fetches recommendations through BookApi.getendrecommend and hands the raw response to the
 * ChapterRecommendContract view on the main thread. No loading indicator is shown.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ChapterRecommendEntity;
import com.dorvezo.bookfree.ui.contract.ChapterRecommendContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChapterRcommendPresenter extends RxPresenter<ChapterRecommendContract.View>
        implements ChapterRecommendContract.Presenter {

    public ChapterRcommendPresenter(ChapterRecommendContract.View view) {
        super(view);
    }


    @Override
    public void getendrecommend(Map<String, String> args) {
        addSubscribe(BookApi.getInstance().getendrecommend(args)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterRecommendEntity>() {
                    @Override
                    public void onNext(ChapterRecommendEntity value) {
                        // The entity goes to the view whether or not isSuccess() holds, always
                        // with type 0, so the view has to check the result itself. Failures raise
                        // no toast here.
                        mView.onSuccess(value, 0);
                    }

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                })));
    }

}
