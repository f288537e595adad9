package com.zaldavia.dev.libs.base.callback;

import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;

/**
 * Result callback for one request. onCompleted and onError are no-ops; subclasses need only
 * implement onNext.
 */
public abstract class SimpleMyCallBack<T> {
    public void onCompleted() {
    }

    public void onError(HttpExceptionEntity entity) {
    }

    public abstract void onNext(T t);
}
