/*
 * Injects WelcomeFragment's dependencies for Dagger: the Android injector, a ViewModelProvider
 * factory, and the local layer-object and service-object data sources. Each dependency is held as
 * a Provider and resolved only when injectMembers runs. The static inject methods write single
 * fields, so they can also be called on their own, for example to set one dependency by hand in a
 * test.
 */
package ru.gs.sscclient.ui.welcome;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;

  private final Provider<LocalServiceObjectsDataSource> serviceObjectsDataSourceProvider;

  /**
   * Constructing the injector resolves nothing; each provider's get runs at injection time. A
   * failing provider therefore surfaces when a fragment is injected, not when the injector is
   * built.
   */
  public WelcomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider,
      Provider<LocalServiceObjectsDataSource> serviceObjectsDataSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.localLayerObjectsDataSourceProvider = localLayerObjectsDataSourceProvider;
    this.serviceObjectsDataSourceProvider = serviceObjectsDataSourceProvider;
  }

  /**
   * This is equivalent to the constructor and takes the four providers in the same order.
   */
  public static MembersInjector<WelcomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider,
      Provider<LocalServiceObjectsDataSource> serviceObjectsDataSourceProvider) {
    return new WelcomeFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, localLayerObjectsDataSourceProvider, serviceObjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // The base DaggerFragment injector is set first, then the three fields in declaration order.
    // Each get call happens per injection, so two fragments may receive different instances unless
    // the bindings are scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocalLayerObjectsDataSource(instance, localLayerObjectsDataSourceProvider.get());
    injectServiceObjectsDataSource(instance, serviceObjectsDataSourceProvider.get());
  }

  /**
   * Assigns the field directly. viewModelFactory therefore cannot be private in WelcomeFragment,
   * and the same holds for the two data source fields below.
   */
  public static void injectViewModelFactory(WelcomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocalLayerObjectsDataSource(WelcomeFragment instance,
      LocalLayerObjectsDataSource localLayerObjectsDataSource) {
    // The value is stored as given, with no null check.
    instance.localLayerObjectsDataSource = localLayerObjectsDataSource;
  }

  public static void injectServiceObjectsDataSource(WelcomeFragment instance,
      LocalServiceObjectsDataSource serviceObjectsDataSource) {
    // Note that the parameter is named serviceObjectsDataSource while the provider field carries
    // the same name plus a Provider suffix.
    instance.serviceObjectsDataSource = serviceObjectsDataSource;
  }
}
