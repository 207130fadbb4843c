/*
 * Supplies LocalServiceObjectsDataSource, a type that both the LayersController factory and the
 * ServiceLayerObjectsController factory take. It calls
 * AppModule.provideLocalServiceObjectsDataSource with no inputs.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource;

public final class AppModule_ProvideLocalServiceObjectsDataSourceFactory implements Factory<LocalServiceObjectsDataSource> {
    private final AppModule module;

    public AppModule_ProvideLocalServiceObjectsDataSourceFactory(AppModule module) {
        this.module = module;
    }

    public LocalServiceObjectsDataSource get() {
        return provideLocalServiceObjectsDataSource(this.module);
    }

    public static AppModule_ProvideLocalServiceObjectsDataSourceFactory create(AppModule module) {
        return new AppModule_ProvideLocalServiceObjectsDataSourceFactory(module);
    }

    public static LocalServiceObjectsDataSource provideLocalServiceObjectsDataSource(AppModule instance) {
        // The null check raises a NullPointerException with this message when the module yields
        // null.
        return Preconditions.checkNotNull(instance.provideLocalServiceObjectsDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
