/*
 * Supplies Android's ActivityManager by passing a Context from its provider to
 * AppModule.providesActivityManager. get() resolves the Context and forwards both values to the
 * static helper.
 */
package ru.gs.sscclient.di;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesActivityManagerFactory implements Factory<ActivityManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesActivityManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ActivityManager get() {
        // The Context is fetched on each call, so whichever Context the binding supplies at that
        // moment is the one used.
        return providesActivityManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesActivityManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesActivityManagerFactory(module, contextProvider);
    }

    public static ActivityManager providesActivityManager(AppModule instance, Context context) {
        // A null from the module throws a NullPointerException with this message, so consumers
        // never receive a null ActivityManager.
        return Preconditions.checkNotNull(instance.providesActivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
