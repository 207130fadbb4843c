/*
 * Gives an AnalyticBaseFragment its dispatching Android injector. create and the constructor keep
 * a provider, and each injectMembers call takes an instance from that provider and passes it with
 * the fragment to DaggerFragment_MembersInjector.
 */
package ru.gs.sscclient.fragments.analytic;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AnalyticBaseFragment_MembersInjector implements MembersInjector<AnalyticBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AnalyticBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AnalyticBaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AnalyticBaseFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AnalyticBaseFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
