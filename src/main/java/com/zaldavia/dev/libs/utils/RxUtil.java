/*
 * Caches network results on disk as JSON through ACache in an "rx" folder under the app cache. The
 * transformer writes each non-null item as it passes downstream. The disk observable reads the
 * same key back and parses it with Gson into the requested class, so both sides must use one key
 * and a class Gson can map both ways.
 */
package com.zaldavia.dev.libs.utils;

import com.google.gson.Gson;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 网络结果的磁盘缓存: rxCacheListHelper stores each result as JSON under a key, and
 * rxCreateDiskObservable emits the stored copy (if any) and completes.
 */
public class RxUtil {

    /**
     * A cache handle is fetched on every call rather than held in a field.
     */
    private static ACache cache() {
        return ACache.get(new File(AppUtils.getAppContext().getCacheDir(), "rx"));
    }

    public static <T> Observable.Transformer<T, T> rxCacheListHelper(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.map(new Func1<T, T>() {
                    @Override
                    public T call(T data) {
                        if (data != null) {
                            // The write happens in the map step, so it runs on whatever scheduler
                            // the stream uses at that point, and items pass through unchanged.
                            cache().put(key, new Gson().toJson(data));
                        }
                        return data;
                    }
                });
            }
        };
    }

    public static <T> Observable<T> rxCreateDiskObservable(final String key, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Object json = cache().getAsObject(key);
                // Only a stored String is parsed; a missing key, another stored type or a parse
                // failure goes straight to onCompleted, so subscribers get no item and no error.
                if (json instanceof String) {
                    try {
                        T data = new Gson().fromJson((String) json, clazz);
                        if (data != null) {
                            subscriber.onNext(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onCompleted();
            }
        });
    }
}
