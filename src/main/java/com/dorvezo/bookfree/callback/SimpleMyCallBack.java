/*
 * Gives empty onCompleted and onError, so subclasses only have to write onNext.
 */
package com.dorvezo.bookfree.callback;

import com.dorvezo.bookfree.bean.HttpExceptionEntity;

public abstract class SimpleMyCallBack<T> implements MyCallBack<T> {
    public void onCompleted(){}

    public void onError(HttpExceptionEntity entity) {}

}
