/*
 * Supplies the TimeProvider from AppModule.provideTimeProvider with no inputs. It is one of the
 * types the ServiceLayerObjectsController factory takes.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.layerobjectslib.domain.TimeProvider;

public final class AppModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
    private final AppModule module;

    public AppModule_ProvideTimeProviderFactory(AppModule module) {
        this.module = module;
    }

    public TimeProvider get() {
        return provideTimeProvider(this.module);
    }

    public static AppModule_ProvideTimeProviderFactory create(AppModule module) {
        return new AppModule_ProvideTimeProviderFactory(module);
    }

    public static TimeProvider provideTimeProvider(AppModule instance) {
        // A null from the module is rejected here with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideTimeProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
