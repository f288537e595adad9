/*
 * Presenter and view pair for user account operations. It covers fetching and editing the profile,
 * avatar upload, account and phone binding, password change and recovery, login and registration,
 * verify codes, status queries and monthly-pay cancellation. Each presenter call takes its request
 * parameters as a string map.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {
    interface Presenter extends BaseContract.BasePresenter {

        void getUserInfo(Map<String, String> paramsMap);

        void editUserInfo(Map<String, String> paramsMap);

        /**
         * Besides the parameter map, the avatar upload takes the image as a multipart form part.
         */
        void uploadAvatar(Map<String, String> paramsMap, MultipartBody.Part image);

        void bindAccount(Map<String, String> paramsMap);

        void bindPhone(Map<String, String> paramsMap);

        void changePassword(Map<String, String> paramsMap);

        void findPassWord(Map<String, String> paramsMap);

        void login(Map<String, String> paramsMap);

        void register(Map<String, String> paramsMap);

        void verigyLogin(Map<String, String> paramsMap);

        void getVerifyCode(Map<String, String> paramsMap);

        void thirdLogin(Map<String, String> paramsMap);

        void checkBind(Map<String, String> paramsMap);

        void getUserStatus(Map<String, String> paramsMap);

        void uploadRegisterId(Map<String, String> paramsMap);

        void firstLogin(Map<String, String> paramsMap);

        void SetPreference(Map<String, String> paramsMap);

        void getActivityStatus(Map<String, String> paramsMap);

        void cancelMonthlyPay(Map<String, String> paramsMap);
    }

    /**
     * The view has a single generic onSuccess that carries an int type alongside the result, so
     * outcomes of different requests share it and are told apart by that number. Failures arrive
     * through the argument-free onError.
     */
    interface View extends BaseContract.BaseView {
        void onError();

        <T> void onSuccess(T t, int type);
    }
}
