/*
 * Injects a MainNavigationFragment by handing it a DispatchingAndroidInjector through the
 * DaggerFragment base-class injector, so the fragment can in turn inject the child objects
 * registered there. No other field of the fragment is set here.
 */
package ru.gs.sscclient.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MainNavigationFragment_MembersInjector implements MembersInjector<MainNavigationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MainNavigationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MainNavigationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MainNavigationFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MainNavigationFragment instance) {
    // The provider is read on every injection, once for each fragment instance.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
