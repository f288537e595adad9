package com.dorvezo.bookfree.base;

/**
 * View contract of {@link RxPresenter}.
 */
public class BaseContract {

    public interface BaseView {
        void hideLoading();
    }
}
