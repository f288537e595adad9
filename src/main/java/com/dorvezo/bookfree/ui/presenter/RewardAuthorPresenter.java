/*
 * Handles two reward-to-author requests. The first loads the list of available props; the second
 * saves a chosen prop. Both run on the IO scheduler and are observed on the Android main thread.
 * getProp raises no loading state and, on success, passes only the props list to the view.
 * saveProp raises the loading state and, on success, returns the caller's DialogPlus to the view
 * through showSaveProp. On failure both show the server message as a single toast.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserConsumeEntity;
import com.dorvezo.bookfree.ui.contract.RewardAuthorContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardAuthorPresenter extends RxPresenter<RewardAuthorContract.View> implements RewardAuthorContract.Presenter{

    private Context mContext;

    public RewardAuthorPresenter(Context context,RewardAuthorContract.View view){
        super(view);
        mContext = context;
    }

    @Override
    public void getProp(Map<String, String> map) {
        // No loading state is raised for the props request, unlike saveProp.
        addSubscribe(BookApi.getInstance()
                .getProp(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity t) {
                        if(t.isSuccess()){
                            // Both the data part and its reward part can be null. In either case a
                            // successful body does nothing more, and the view keeps whatever props
                            // it already shows.
                            if(t.getData()!=null && t.getData().getReward()!=null){
                                // Only the props list is forwarded, taken from the data's reward
                                // part.
                                mView.showProp(t.getData().getReward().getProps());
                            }
                        }else{
                            ToastUtils.showSingleToast(t.getMessage());
                        }

                    }
                })));
    }

    @Override
    public void saveProp(Map<String, String> params, DialogPlus dialog) {
        // The loading state is raised before saving, so the view shows it while the save is in
        // flight.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .saveProp(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    // On a transport or mapping error the dialog is not touched here; only the
                    // base error handling runs.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity t) {
                        if(t.isSuccess()){
                            // The dialog is not dismissed by the presenter. It is handed back so
                            // the view decides what to do with it once the save succeeds.
                            mView.showSaveProp(dialog);
                        }else{
                            // On failure the dialog stays as it is and only the message is shown.
                            ToastUtils.showSingleToast(t.getMessage());
                        }
                    }


                })));
    }
}
