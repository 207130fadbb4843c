/*
 * Sets the injected members of a UsersFragment: the dispatching Android injector through the
 * bottom-sheet base class's injector, then the LocationManager through injectLocationManager.
 * MapUsersFragment's injector also calls the static setter, so changing the field's name or type
 * affects both injectors.
 */
package ru.gs.sscclient.ui.base.map.users;

import android.location.LocationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;

public final class UsersFragment_MembersInjector implements MembersInjector<UsersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public UsersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<UsersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new UsersFragment_MembersInjector(androidInjectorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(UsersFragment instance) {
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the base class's injection, with the value fetched from the provider at this
    // moment.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly, with no null check, storing whatever the provider returned.
   */
  public static void injectLocationManager(UsersFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
