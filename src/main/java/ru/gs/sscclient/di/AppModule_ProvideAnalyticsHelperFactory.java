/*
 * Supplies AnalyticsHelper by calling AppModule.provideAnalyticsHelper with a Context and a
 * CoroutineScope taken from their providers. create() builds the factory. get() resolves both
 * dependencies on each call. The static provideAnalyticsHelper makes the module call and applies
 * the null check.
 */
package ru.gs.sscclient.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class AppModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public AppModule_ProvideAnalyticsHelperFactory(AppModule module, Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Both providers are asked again on every call. Whether the resulting helper is reused depends
     * on how the component wraps this factory.
     */
    public AnalyticsHelper get() {
        return provideAnalyticsHelper(this.module, this.contextProvider.get(), this.coroutineScopeProvider.get());
    }

    public static AppModule_ProvideAnalyticsHelperFactory create(AppModule module, Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        return new AppModule_ProvideAnalyticsHelperFactory(module, contextProvider, coroutineScopeProvider);
    }

    public static AnalyticsHelper provideAnalyticsHelper(AppModule instance, Context context, CoroutineScope coroutineScope) {
        // If the module returns null, injection stops with a NullPointerException carrying this
        // message instead of passing the null on.
        return Preconditions.checkNotNull(instance.provideAnalyticsHelper(context, coroutineScope), "Cannot return null from a non-@Nullable @Provides method");
    }
}
