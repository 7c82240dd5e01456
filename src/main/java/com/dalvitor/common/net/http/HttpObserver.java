/*
 * Observer that passes each item to a success callback and any error to an error callback.
 * schedulers() moves the subscription onto the IO pool and delivery onto the main thread. Typical
 * use: compose(schedulers(ctx)), then subscribe with a new HttpObserver.
 */
package com.dalvitor.common.net.http;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HttpObserver<T> implements Observer<T> {
    public interface Callback<T> {
        void call(T t);
    }

    private final Callback<T> success;
    private final Callback<Throwable> error;

    public HttpObserver(Callback<T> success, Callback<Throwable> error) {
        this.success = success;
        this.error = error;
    }

    public static <T> ObservableTransformer<T, T> schedulers(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item; a Retrofit call emits one parsed response.
        success.call(t);
    }

    @Override
    public void onError(Throwable e) {
        // Network and parse failures both arrive here, and by the Rx contract no item follows an
        // error.
        error.call(e);
    }

    @Override
    public void onComplete() {
    }
}
