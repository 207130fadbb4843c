/*
 * Supplies Android's SearchManager by passing a Context from its provider to
 * AppModule.providesSearchManager. get() resolves the Context and hands it to the static helper
 * along with the module.
 */
package ru.gs.sscclient.di;

import android.app.SearchManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSearchManagerFactory implements Factory<SearchManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesSearchManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public SearchManager get() {
        // The Context is obtained anew on each call rather than held by the factory.
        return providesSearchManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesSearchManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesSearchManagerFactory(module, contextProvider);
    }

    public static SearchManager providesSearchManager(AppModule instance, Context context) {
        // A null SearchManager from the module is rejected with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(instance.providesSearchManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
