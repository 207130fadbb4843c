// Stand-in for com.jakewharton.rxbinding2.support.v7.widget.RxSearchView (RxBinding 2, served only for
// the old support-library SearchView): queryTextChanges on the androidx SearchView.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxSearchView {

    private RxSearchView() {
    }

    /**
     * Emits the current query on subscription, then the query after each change. Subscribe on the
     * main thread; the view's query text listener is taken while subscribed and cleared on dispose.
     */
    @NonNull
    public static Observable<CharSequence> queryTextChanges(@NonNull final SearchView view) {
        // This gives a plain Observable, so there is no skipInitialValue(); RxBinding returns an
        // InitialValueObservable, whose skipInitialValue() drops that first emission of the
        // current query.
        return Observable.create(emitter -> {
            MainThreadDisposable.verifyMainThread();
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(newText);
                        return true;
                    }
                    return false;
                }
            });
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnQueryTextListener(null);
                }
            });
            emitter.onNext(view.getQuery());
        });
    }
}
