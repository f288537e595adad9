/*
 * Handles an invite screen with three BookApi requests: getInvites, acceptInvites and getVip. Each
 * takes an options map, runs on the IO scheduler, reports on the Android main thread and calls the
 * view's onCompleted when its stream completes. Only getInvites checks the success flag. The other
 * two forward the raw entity, so showAccept and showVip receive failed responses as well. None of
 * the three puts the view into a loading state, and no state is shared between them beyond the
 * view.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesEntity;
import com.dorvezo.bookfree.ui.contract.InvitesContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitesPresenter extends RxPresenter<InvitesContract.View> implements InvitesContract.Presenter {


    public InvitesPresenter(InvitesContract.View mView) {
        super(mView);
    }


    @Override
    public void getInvites(Map<String, String> options) {
        addSubscribe(BookApi.getInstance().getInvites(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<InvitesEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(InvitesEntity invitesEntity) {
                        // A failed response or null data brings neither a view call nor a toast;
                        // only onCompleted follows.
                        if (invitesEntity.isSuccess()) {
                            if (invitesEntity.getData() != null)
                                mView.showInvites(invitesEntity.getData());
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
    public void acceptInvites(Map<String, String> options) {
        addSubscribe(BookApi.getInstance().acceptInvites(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<InvitesAcceptEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(InvitesAcceptEntity invitesAcceptEntity) {
                        // The entity goes to the view without an isSuccess check, so a server-side
                        // failure arrives here too.
                        mView.showAccept(invitesAcceptEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getVip(Map<String, String> options) {
        addSubscribe(BookApi.getInstance().getVip(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        mView.showVip(baseEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // All three requests end with the same call, so onCompleted alone does not
                        // tell the view which request finished.
                        mView.onCompleted();
                    }
                })));
    }

}
