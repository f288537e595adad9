/*
 * Handles start-up requests: an app version check, a forced-login query and the list of
 * start-screen images. Each builds a BookApi observable, runs it on the IO scheduler and delivers
 * the reply on the Android main thread. Successful replies reach the view through a separate
 * callback for each request rather than a tagged one, and only when they carry data. Failed
 * replies show the server message as a toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.ForceLoginEntity;
import com.dorvezo.bookfree.bean.StartImagesEntity;
import com.dorvezo.bookfree.bean.VersionInfoEntity;
import com.dorvezo.bookfree.ui.contract.VersionContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    /**
     * Only this request shows the loading indicator. A successful reply with null data is dropped
     * silently, so the view gets neither onSuccess nor a toast.
     */
    @Override
    public void checkVersion(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .checkVersion(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(VersionInfoEntity versionInfoEntity) {
                        if (versionInfoEntity.isSuccess()) {
                            if (versionInfoEntity.getData() != null) {
                                // The whole entity is passed here, not getData(), unlike the two
                                // methods below.
                                mView.onSuccess(versionInfoEntity);
                            }
                        } else {
                            ToastUtils.showSingleToast(versionInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Shows no loading indicator. On success the view gets only the data payload, through
     * onForceLoginSuccess.
     */
    @Override
    public void forceLogin(Map<String, String> maps) {
        addSubscribe(BookApi.getInstance()
                .forceLogin(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ForceLoginEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ForceLoginEntity entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                mView.onForceLoginSuccess(entity.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * The start images' data payload goes to the view's saveUrl. A successful reply with null data
     * makes no call at all, and no loading indicator is shown.
     */
    @Override
    public void getStartImages(Map<String, String> maps) {
        addSubscribe(BookApi.getInstance()
                .getStartImages(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<StartImagesEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(StartImagesEntity entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                mView.saveUrl(entity.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }))
        );
    }


}
