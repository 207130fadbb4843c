/*
 * Injects a MapMobileActivity by setting only the android injector it inherits from
 * DaggerAppCompatActivity.
 */
package ru.gs.sscclient.ui.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MapMobileActivity_MembersInjector implements MembersInjector<MapMobileActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MapMobileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MapMobileActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MapMobileActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MapMobileActivity instance) {
    // The field lives in the DaggerAppCompatActivity base, so the write goes through that class's
    // own members injector; this injector sets no other field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
