/*
 * Builds a LayersController from AppModule using the local layer-object and local service-object
 * data sources. The two Providers are stored at construction and read only inside get(). The data
 * sources are therefore resolved when a controller is requested, not when the factory is made. The
 * static helper makes the module call and rejects a null result.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.gs.layerobjectslib.controllers.LayersController;
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource;

public final class AppModule_ProvideLayersControllerFactory implements Factory<LayersController> {
    private final AppModule module;
    /**
     * The factory stores Providers rather than instances, so the bindings behind them decide
     * whether the data sources are shared or created fresh.
     */
    private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;
    private final Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider;

    public AppModule_ProvideLayersControllerFactory(AppModule module, Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider, Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider) {
        this.module = module;
        this.localLayerObjectsDataSourceProvider = localLayerObjectsDataSourceProvider;
        this.localServiceObjectsDataSourceProvider = localServiceObjectsDataSourceProvider;
    }

    public LayersController get() {
        // The layer-object source is resolved before the service-object source, following argument
        // order.
        return provideLayersController(this.module, this.localLayerObjectsDataSourceProvider.get(), this.localServiceObjectsDataSourceProvider.get());
    }

    public static AppModule_ProvideLayersControllerFactory create(AppModule module, Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider, Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider) {
        return new AppModule_ProvideLayersControllerFactory(module, localLayerObjectsDataSourceProvider, localServiceObjectsDataSourceProvider);
    }

    public static LayersController provideLayersController(AppModule instance, LocalLayerObjectsDataSource localLayerObjectsDataSource, LocalServiceObjectsDataSource localServiceObjectsDataSource) {
        // Throws a NullPointerException with this message if the module returns null instead of a
        // controller.
        return Preconditions.checkNotNull(instance.provideLayersController(localLayerObjectsDataSource, localServiceObjectsDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
