/*
 * Builds a ServiceLayerObjectsController from AppModule out of three dependencies: the local
 * service-object data source, NetworkUtils and TimeProvider. The factory keeps a Provider for each
 * and resolves all three only when get() is called. It then hands them with the module to the
 * static helper, which makes the module call and null-checks the result.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource;
import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.layerobjectslib.domain.TimeProvider;

public final class AppModule_ProvideServiceLayerObjectsControllerFactory implements Factory<ServiceLayerObjectsController> {
    private final AppModule module;
    private final Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider;
    private final Provider<NetworkUtils> networkUtilsProvider;
    /**
     * This field holds a Provider, not a TimeProvider. get() calls get() on it to obtain the
     * TimeProvider instance.
     */
    private final Provider<TimeProvider> timeProvider;

    public AppModule_ProvideServiceLayerObjectsControllerFactory(AppModule module, Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<TimeProvider> timeProvider) {
        this.module = module;
        this.localServiceObjectsDataSourceProvider = localServiceObjectsDataSourceProvider;
        this.networkUtilsProvider = networkUtilsProvider;
        this.timeProvider = timeProvider;
    }

    public ServiceLayerObjectsController get() {
        // The dependencies are resolved left to right on every call: the data source, then
        // NetworkUtils, then TimeProvider. A failure in an earlier provider means the later ones
        // are never asked.
        return provideServiceLayerObjectsController(this.module, this.localServiceObjectsDataSourceProvider.get(), this.networkUtilsProvider.get(), this.timeProvider.get());
    }

    public static AppModule_ProvideServiceLayerObjectsControllerFactory create(AppModule module, Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<TimeProvider> timeProvider) {
        return new AppModule_ProvideServiceLayerObjectsControllerFactory(module, localServiceObjectsDataSourceProvider, networkUtilsProvider, timeProvider);
    }

    public static ServiceLayerObjectsController provideServiceLayerObjectsController(AppModule instance, LocalServiceObjectsDataSource localServiceObjectsDataSource, NetworkUtils networkUtils, TimeProvider timeProvider) {
        // If the module returns null, a NullPointerException with this message is thrown instead
        // of returning a null controller.
        return Preconditions.checkNotNull(instance.provideServiceLayerObjectsController(localServiceObjectsDataSource, networkUtils, timeProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
