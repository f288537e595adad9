/*
 * Presenter bound to SignContract.View. The constructor hands the view to RxPresenter, and the
 * contract's three map-taking methods (sign list, signing and today's sign) are overridden here.
 */
package com.dorvezo.bookfree.ui.presenter;

import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.bookfree.ui.contract.SignContract;

import java.util.Map;

/**
 * @Description: 签到
 */
public class SignInfoPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {

    public SignInfoPresenter(SignContract.View mView) {
        super(mView);
    }

    @Override
    public void getSignList(Map<String, String> params) {

    }

    @Override
    public void doSign(Map<String, String> params) {

    }

    @Override
    public void getTodaySign(Map<String, String> params) {

    }
}
