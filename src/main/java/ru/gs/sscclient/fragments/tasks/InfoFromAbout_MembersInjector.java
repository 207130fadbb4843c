/*
 * Supplies InfoFromAbout's androidInjector member for Dagger. Each injectMembers call asks the
 * stored provider for a DispatchingAndroidInjector and passes it to
 * DaggerAppCompatActivity_MembersInjector, which sets it on the activity.
 */
package ru.gs.sscclient.fragments.tasks;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class InfoFromAbout_MembersInjector implements MembersInjector<InfoFromAbout> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public InfoFromAbout_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the provider stored for later
   * calls.
   */
  public static MembersInjector<InfoFromAbout> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new InfoFromAbout_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(InfoFromAbout instance) {
    // The provider is queried on every call, so each injected activity gets whatever injector the
    // provider returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
