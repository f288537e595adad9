/*
 * Sends a report request built from the given parameters. It informs the user through toasts and
 * closes the dialog supplied by the caller. It has no view: all feedback is a toast, and the
 * dialog is dismissed on failure and after any response body. The request runs on the IO scheduler
 * and is observed on the Android main thread, so the toast and dismiss calls run on the UI thread.
 */
package com.dorvezo.bookfree.ui.presenter;

import android.app.Dialog;
import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.contract.ReportContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The base presenter is extended as a raw type with no view type, so no mView calls appear here.
 */
public class ReportPresenter extends RxPresenter implements ReportContract.Presenter {

    private Context mContext;

    /**
     * No view is passed in. The base is built through its no-argument constructor, which Java
     * calls implicitly.
     */
    public ReportPresenter(Context context){
        mContext = context;
    }

    /**
     * The dialog may be null, and both callbacks check it before dismissing. It is captured by the
     * anonymous callback, so it must stay effectively final.
     */
    @Override
    public void accusation(Map<String, String> params, Dialog dialog) {
        addSubscribe(BookApi.getInstance()
                .accusation(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        // On a transport or mapping error the dialog is still closed, after the
                        // base error handling, so it does not stay open.
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity t) {
                        // While a context is held, a successful response shows the fixed success
                        // string. Otherwise the server message is shown.
                        if(mContext!=null && t.isSuccess()){
                            ToastUtils.showSingleToast(mContext.getResources().getString(R.string.book_jb_success));
                        }else{
                            ToastUtils.showSingleToast(t.getMessage());
                        }

                        // Dismissal comes after the toast and runs on both branches. For example,
                        // a failed body shows its message and then closes the dialog.
                        if(dialog!=null){
                            dialog.dismiss();
                        }

                    }
                })));
    }

}
