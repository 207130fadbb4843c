/*
 * Supplies AppConfigDataSource from AppModule and needs no other dependencies. get() forwards the
 * stored module to the static helper.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.sscclient.config.AppConfigDataSource;

public final class AppModule_ProvideAppConfigDataSourceFactory implements Factory<AppConfigDataSource> {
    private final AppModule module;

    public AppModule_ProvideAppConfigDataSourceFactory(AppModule module) {
        this.module = module;
    }

    public AppConfigDataSource get() {
        return provideAppConfigDataSource(this.module);
    }

    public static AppModule_ProvideAppConfigDataSourceFactory create(AppModule module) {
        return new AppModule_ProvideAppConfigDataSourceFactory(module);
    }

    public static AppConfigDataSource provideAppConfigDataSource(AppModule instance) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null, so the graph never hands out a null data source.
        return Preconditions.checkNotNull(instance.provideAppConfigDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
