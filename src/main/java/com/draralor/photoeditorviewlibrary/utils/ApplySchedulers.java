/*
 * A reusable transformer for compose() that subscribes to the upstream on RxJava's io scheduler
 * and delivers emissions on the Android main thread. Background work can therefore push its
 * results straight into views.
 */
package com.draralor.photoeditorviewlibrary.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplySchedulers<D> implements ObservableTransformer<D, D> {

    @Override
    public ObservableSource<D> apply(Observable<D> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
