/*
 * Fills MapFragment's androidInjector field, which DaggerFragment handles, from a stored provider;
 * no map-specific fields are injected here.
 */
package ru.gs.sscclient.ui.map;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MapFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // The field write is left to the DaggerFragment helper, so a change of MapFragment's base
    // class means changing this call.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
