/*
 * Supplies LocalLayerObjectsDataSource, the type the LayersController factory takes as its first
 * dependency. It does this by calling AppModule.provideLocalLayerObjectsDataSource with no inputs.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;

public final class AppModule_ProvideLocalLayerObjectsDataSourceFactory implements Factory<LocalLayerObjectsDataSource> {
    private final AppModule module;

    public AppModule_ProvideLocalLayerObjectsDataSourceFactory(AppModule module) {
        this.module = module;
    }

    public LocalLayerObjectsDataSource get() {
        return provideLocalLayerObjectsDataSource(this.module);
    }

    public static AppModule_ProvideLocalLayerObjectsDataSourceFactory create(AppModule module) {
        return new AppModule_ProvideLocalLayerObjectsDataSourceFactory(module);
    }

    public static LocalLayerObjectsDataSource provideLocalLayerObjectsDataSource(AppModule instance) {
        // A null from the module fails fast with a NullPointerException before it can reach any
        // controller.
        return Preconditions.checkNotNull(instance.provideLocalLayerObjectsDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
