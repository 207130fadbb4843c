/*
 * Supplies the CacheLayerObjectsDataSource by calling AppModule.provideCachedLayerObjectData. The
 * factory holds only the module, so each get() is a plain module call with no other resolution.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource;

public final class AppModule_ProvideCachedLayerObjectDataFactory implements Factory<CacheLayerObjectsDataSource> {
    private final AppModule module;

    public AppModule_ProvideCachedLayerObjectDataFactory(AppModule module) {
        this.module = module;
    }

    public CacheLayerObjectsDataSource get() {
        return provideCachedLayerObjectData(this.module);
    }

    public static AppModule_ProvideCachedLayerObjectDataFactory create(AppModule module) {
        return new AppModule_ProvideCachedLayerObjectDataFactory(module);
    }

    public static CacheLayerObjectsDataSource provideCachedLayerObjectData(AppModule instance) {
        // A null from the module stops injection at this point with a NullPointerException
        // carrying the message.
        return Preconditions.checkNotNull(instance.provideCachedLayerObjectData(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
