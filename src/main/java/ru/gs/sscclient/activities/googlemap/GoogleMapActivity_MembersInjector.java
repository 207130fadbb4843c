/*
 * Injects a GoogleMapActivity with the one dependency it takes here, the Android injector its
 * DaggerAppCompatActivity superclass needs. The provider is stored at construction and queried
 * once per injectMembers call.
 */
package ru.gs.sscclient.activities.googlemap;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoogleMapActivity_MembersInjector implements MembersInjector<GoogleMapActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public GoogleMapActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<GoogleMapActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new GoogleMapActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(GoogleMapActivity instance) {
    // The superclass's injector helper assigns the field, so this class sets no field of its own.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
