/*
 * Loads the home screen's navigation data through BookApi in two forms, the regular nav list and
 * the VIP nav list. Both requests first put the view into its loading state, run on the IO
 * scheduler and report on the Android main thread. Each reports its end to the view through
 * onCompleted when the stream completes or through onError when it fails. A success with data
 * reaches showNavList or showVipNavList, and a server-side failure is toasted with its message.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.NavListEntity;
import com.dorvezo.bookfree.bean.VipNavListEntity;
import com.dorvezo.bookfree.ui.contract.HomePageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */

public class HomePagePresenter extends RxPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    public HomePagePresenter(HomePageContract.View mView) {
        super(mView);
    }


    @Override
    public void getNavList(Map<String, String> options) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getNavList(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NavListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                        // Failure is reported to the view, as in getVipNavList's error path.
                        mView.onError();
                    }

                    @Override
                    public void onNext(NavListEntity navListEntity) {

                        if (navListEntity.isSuccess()) {
                            // A success with null data leaves the view unchanged apart from the
                            // onCompleted call that follows.
                            if (navListEntity.getData() != null) {
                                // The whole entity is passed here, whereas the VIP path passes
                                // only getData().
                                mView.showNavList(navListEntity);
                            }
                        } else {
                            ToastUtils.showSingleToast(navListEntity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This runs after the base callback's completion handling, once the stream
                        // finishes without error.
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getVipNavList(Map<String, String> options) {
        // On failure the superclass handler runs, since completion does not follow an error.
        // The view is told through onError, which ends its loading state.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getVipNavList(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VipNavListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                        mView.onError();
                    }

                    @Override
                    public void onNext(VipNavListEntity entity) {

                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                // Only the data part goes to the view, after the null check above.
                                mView.showVipNavList(entity.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

}
