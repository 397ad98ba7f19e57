/*
 * Adapts RxJava's Observer so a subclass writes only onSuccess, which is called once per item;
 * subscription and completion are ignored.
 */
package com.evtevia.shopassistant.api;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item to onSuccess; an error is logged, never thrown.
 */
public abstract class SimpleNetObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A failure, including a nonzero error envelope from RxUtils, ends here in the log and
        // goes no further.
        LogUtils.e("request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
