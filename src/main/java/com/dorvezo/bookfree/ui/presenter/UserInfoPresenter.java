/*
 * Runs the account-related server calls for one screen: registration, verification codes, several
 * kinds of login, password and binding changes, profile edits, avatar upload, preferences and
 * device registration. Each public method takes a map of request parameters and asks BookApi for
 * an observable. It runs the request on the RxJava IO scheduler and delivers the reply on the
 * Android main thread. A reply marked successful goes to the view's onSuccess with an integer tag
 * from 0 to 17 that names the request. A reply marked unsuccessful shows the server's message as a
 * toast. The class keeps no fields of its own; the methods share only the view and what
 * RxPresenter provides.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.FirstLoginEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view receives nearly every result through one onSuccess callback, so the tag sent with each
 * result is the only way it can tell which request finished and what type of object it was given.
 */
public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * Hands the view to RxPresenter; the methods below reach it through the inherited mView.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    /**
     * Tag 0: a successful registration reply is passed whole, as a UserInfoEntity.
     */
    @Override
    public void register(Map<String, String> maps) {
        // The loading indicator is shown before the request starts. No method in this class hides
        // it, so any dismissal happens outside these methods.
        mView.showLoading();
        // subscribeOn moves the network call onto the IO pool, and observeOn brings onNext and
        // onError back to the main thread. The view calls and toast calls below depend on running
        // there.
        addSubscribe(BookApi.getInstance()
                .register(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    // Adds nothing to the base error handling, so the view gets no call of its own
                    // when this request fails, unlike verigyLogin.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        // isSuccess picks the path. For example, a reply flagged unsuccessful
                        // never reaches the view and only its message is toasted.
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 0);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 1: the verification-code reply carries no user data, so a plain BaseEntity is passed on.
     */
    @Override
    public void getVerifyCode(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getVerifyCode(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 1);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 2: login replies are passed as the whole UserInfoEntity, not just its data part.
     */
    @Override
    public void login(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .login(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 2);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 3: same flow as login, with the fetched profile passed whole.
     */
    @Override
    public void getUserInfo(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getUserInfo(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 3);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 4: the only method in this class whose error path also calls mView.onError, so its view
     * can react to a failed request.
     */
    @Override
    public void verigyLogin(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .verifyLogin(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        // Runs only when the request itself errors. A reply that arrives but is
                        // flagged unsuccessful takes the toast path in onNext and never reaches
                        // this call.
                        mView.onError();
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 4);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 5: third-party login, passed as a whole UserInfoEntity like the other login paths.
     */
    @Override
    public void thirdLogin(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .thirdLogin(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 5);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 6: the password recovery request, answered with a plain BaseEntity.
     */
    @Override
    public void findPassWord(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .findPassWord(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 6);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 7: same BaseEntity flow as findPassWord, under its own tag.
     */
    @Override
    public void changePassword(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .changePassword(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 7);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 8: the phone binding result, passed as a BaseEntity.
     */
    @Override
    public void bindPhone(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .bindPhone(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 8);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 9: unlike login, only the data part of the reply is sent to the view. The view must
     * therefore check the tag before casting the object it receives.
     */
    @Override
    public void checkBind(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .checkBind(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            // For tags 9, 11, 12, 13 and 14 the view receives only the getData()
                            // payload. For every other tag it receives the full reply entity.
                            mView.onSuccess(userInfoEntity.getData(), 9);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 10: account binding sends the full UserInfoEntity to the view, even though checkBind
     * just above sends only its data.
     */
    @Override
    public void bindAccount(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .bindAccount(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity, 10);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 11: only the data part of the edited profile reaches the view.
     */
    @Override
    public void editUserInfo(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .editUserInfo(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity.getData(), 11);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 12: the activity status arrives inside a UserInfoEntity, and only its data is forwarded.
     */
    @Override
    public void getActivityStatus(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getActivityStatus(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity.getData(), 12);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 13: sends the parameters together with a multipart file part. It is the only request
     * here that passes a base address to BookApi.getInstance instead of using the no-argument
     * instance.
     */
    @Override
    public void uploadAvatar(Map<String, String> maps, MultipartBody.Part part) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance("https://www.upload-host.example/")
                .uploadAvatar(maps, part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.onSuccess(userInfoEntity.getData(), 13);
                        } else {
                            ToastUtils.showSingleToast(userInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }


    /**
     * Tag 14: the reply type is FirstLoginEntity, and only its data part goes to the view.
     */
    @Override
    public void firstLogin(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .firstLogin(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FirstLoginEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FirstLoginEntity firstLoginEntity) {
                        if (firstLoginEntity.isSuccess()) {
                            mView.onSuccess(firstLoginEntity.getData(), 14);
                        } else {
                            ToastUtils.showSingleToast(firstLoginEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Tag 15: a successful cancellation both notifies the view and shows the server's message as a
     * toast.
     */
    @Override
    public void cancelMonthlyPay(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .cancelMonthlyPay(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 15);
                        }
                        // Sits outside the if, so it runs for both outcomes. On success the view
                        // is notified first and the toast follows.
                        ToastUtils.showSingleToast(baseEntity.getMessage());
                    }
                }))
        );
    }

    /**
     * Tag 16: the preference request, answered with a BaseEntity; the method name begins with a
     * capital letter and callers must use it as written.
     */
    @Override
    public void SetPreference(Map<String, String> maps) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .setPreference(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 16);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Shows no loading indicator and ignores the reply, so the view learns nothing either way.
     * Errors still go through the base callback's onError.
     */
    @Override
    public void uploadRegisterId(Map<String, String> maps) {
        addSubscribe(BookApi.getInstance()
                .uploadRegisterId(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                    }
                }))
        );
    }

    /**
     * Tag 17: runs without showing the loading indicator, but still reports success to the view
     * and toasts failures like the other methods.
     */
    @Override
    public void getUserStatus(Map<String, String> maps) {
        addSubscribe(BookApi.getInstance()
                .getUserStatus(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            mView.onSuccess(baseEntity, 17);
                        } else {
                            ToastUtils.showSingleToast(baseEntity.getMessage());
                        }
                    }
                }))
        );
    }
}
