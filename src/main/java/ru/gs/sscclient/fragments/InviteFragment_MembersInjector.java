/*
 * Fills an InviteFragment's injected fields from two providers. The constructor and create only
 * store the providers, and nothing is fetched until injectMembers runs. At that point it takes a
 * current value from each provider, passes the Android injector to the DaggerFragment base-class
 * injector, and writes the analytics helper straight into the fragment's package-visible field.
 */
package ru.gs.sscclient.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

@SuppressWarnings("Java8MapApi")
public final class InviteFragment_MembersInjector implements MembersInjector<InviteFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public InviteFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<InviteFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new InviteFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(InviteFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Public and static, so a caller can set the helper on a fragment directly without building
   * providers.
   */
  public static void injectAnalyticsHelper(InviteFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
