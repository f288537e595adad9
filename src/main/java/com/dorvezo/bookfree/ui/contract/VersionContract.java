/*
 * Presenter and view pair for startup checks: a version check, start images and a force-login
 * request, each taking a string map. Results come back through three separate view callbacks
 * carrying VersionInfoEntity, ForceLoginInfo and StartImageData.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ForceLoginInfo;
import com.dorvezo.bookfree.bean.StartImageData;
import com.dorvezo.bookfree.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {
    interface Presenter extends BaseContract.BasePresenter {
        void checkVersion(Map<String, String> map);

        void getStartImages(Map<String, String> map);

        void forceLogin(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void onSuccess(VersionInfoEntity data);

        void onForceLoginSuccess(ForceLoginInfo data);

        void saveUrl(StartImageData data);
    }
}
