/*
 * Fills the injected members of a MapUsersFragment from two providers. The dispatching Android
 * injector is set through the bottom-sheet base class's injector. The LocationManager is set
 * through the static setter on UsersFragment_MembersInjector, so this subclass reuses its parent's
 * injection steps.
 */
package ru.gs.sscclient.ui.base.map.users;

import android.location.LocationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;

public final class MapUsersFragment_MembersInjector implements MembersInjector<MapUsersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public MapUsersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<MapUsersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new MapUsersFragment_MembersInjector(androidInjectorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(MapUsersFragment instance) {
    // The Android injector is set first, then the location manager; each value comes from get() at
    // the moment of injection.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    UsersFragment_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
  }
}
