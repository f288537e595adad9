/*
 * Only a Presenter is declared; accusation takes an Android Dialog beside the string map.
 */
package com.dorvezo.bookfree.ui.contract;

import android.app.Dialog;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface ReportContract {
    interface Presenter extends BaseContract.BasePresenter {
        void accusation(Map<String, String> params, Dialog dialog);
    }
}
