/*
 * Fetches the recommendation pages for one view. Each of the six request methods shows the loading
 * state, calls a matching BookApi endpoint with the caller's params on an IO thread, and handles
 * the result on the main thread. Successful entities go to one of the view's show methods, refused
 * ones become a toast of the server message, and transport errors call showError. The free,
 * complete and manito pages share showWellChosen with the plain page, so the view receives all
 * four through the same callback. The presenter holds no state of its own between calls.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.FreeRecommendEntity;
import com.dorvezo.bookfree.bean.HomePageRecommendEntity;
import com.dorvezo.bookfree.ui.contract.WellChosenContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WellChosenPresenter extends RxPresenter<WellChosenContract.View> implements WellChosenContract.Presenter{

    public WellChosenPresenter(WellChosenContract.View view) {
        super(view);
    }

    @Override
    public void getWellChosen(Map<String , String> params) {
        // Loading is shown before the request starts; the only view calls that follow are the
        // show, showError or toast paths below.
        mView.showLoading();
        // Subscribing on IO and observing on the main thread keeps the network work off the UI
        // thread while the view callbacks run on it; addSubscribe registers the subscription with
        // the base presenter.
        addSubscribe(BookApi.getInstance().wellChosen(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<HomePageRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                // The base callback handles the error first. Only the error path
                                // checks mView for null; onNext uses it directly.
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(HomePageRecommendEntity entity) {
                                // isSuccess separates a parsed but refused response: its message
                                // is toasted and the view receives nothing.
                                if(entity.isSuccess()){
                                    mView.showWellChosen(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }

    @Override
    public void getWellChosenFemale(Map<String , String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().wellChosenFemale(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<HomePageRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(HomePageRecommendEntity entity) {
                                if(entity.isSuccess()){
                                    mView.showWellChosenFemale(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }

    @Override
    public void getWellChosenMale(Map<String , String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().wellChosenMale(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<HomePageRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(HomePageRecommendEntity entity) {
                                if(entity.isSuccess()){
                                    mView.showWellChosenMale(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }
    @Override
    public void getFreePage(Map<String , String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().freePage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<FreeRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(FreeRecommendEntity entity) {
                                if(entity.isSuccess()){
                                    // showWellChosen is given a FreeRecommendEntity here, so the
                                    // view's showWellChosen must accept this type as well as
                                    // HomePageRecommendEntity.
                                    mView.showWellChosen(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }

    @Override
    public void getCompletePage(Map<String , String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().completePage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<HomePageRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(HomePageRecommendEntity entity) {
                                if(entity.isSuccess()){
                                    mView.showWellChosen(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }

    @Override
    public void getManitoPage(Map<String , String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().manitoPage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(
                        new SimpleMyCallBack<HomePageRecommendEntity>() {

                            @Override
                            public void onError(HttpExceptionEntity e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.showError();
                                }
                            }

                            @Override
                            public void onNext(HomePageRecommendEntity entity) {
                                if(entity.isSuccess()){
                                    mView.showWellChosen(entity);
                                }else{
                                    ToastUtils.showSingleToast(entity.getMessage());
                                }
                            }
                        }))
        );
    }
}
