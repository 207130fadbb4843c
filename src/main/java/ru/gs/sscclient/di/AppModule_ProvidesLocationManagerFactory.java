/*
 * Supplies Android's LocationManager by calling AppModule.providesLocationManager with a Context
 * from the injected provider. get() resolves the Context and delegates to the static helper.
 */
package ru.gs.sscclient.di;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesLocationManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public LocationManager get() {
        // The Context is fetched fresh on each request rather than captured when the factory is
        // built.
        return providesLocationManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesLocationManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesLocationManagerFactory(module, contextProvider);
    }

    public static LocationManager providesLocationManager(AppModule instance, Context context) {
        // A null LocationManager from the module becomes an immediate NullPointerException with
        // this message.
        return Preconditions.checkNotNull(instance.providesLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
