/*
 * Callback contract for a request's completion, its error and each emitted value.
 */
package com.dorvezo.bookfree.callback;

import com.dorvezo.bookfree.bean.HttpExceptionEntity;

public interface MyCallBack<T> {
    void onCompleted();
    void onError(HttpExceptionEntity entity);
    void onNext(T t);

}
