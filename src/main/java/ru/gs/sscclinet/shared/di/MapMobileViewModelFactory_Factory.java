/*
 * Dagger factory that builds a MapMobileViewModelFactory from a provider of the map from ViewModel
 * classes to their providers. Each get() call asks the provider for the map again and passes it to
 * newInstance, so every call returns a new factory. create only wraps a provider, while
 * newInstance builds from a ready map.
 */
package ru.gs.sscclinet.shared.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapMobileViewModelFactory_Factory implements Factory<MapMobileViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public MapMobileViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public MapMobileViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static MapMobileViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new MapMobileViewModelFactory_Factory(creatorsProvider);
  }

  public static MapMobileViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new MapMobileViewModelFactory(creators);
  }
}
