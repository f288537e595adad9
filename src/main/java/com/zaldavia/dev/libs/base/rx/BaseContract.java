package com.zaldavia.dev.libs.base.rx;

/**
 * MVP基础契约
 */
public interface BaseContract {

    interface BasePresenter {
        void unSubscribe();
    }

    interface BaseView {
        void showLoading();

        void hideLoading();

        /**
         * 提示开通会员; views that never ask for it keep this no-op.
         */
        default void showOpenVipDialog() {
        }
    }
}
