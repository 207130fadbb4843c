/*
 * Fills a GeometriesFragment's injected fields from two providers: the Android injector used by
 * DaggerFragment and the AnalyticsHelper the fragment uses to report screen views.
 */
package ru.gs.sscclient.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class GeometriesFragment_MembersInjector implements MembersInjector<GeometriesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GeometriesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<GeometriesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GeometriesFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(GeometriesFragment instance) {
    // Both providers are asked on every injection, so whether the same objects come back depends
    // on the providers.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Static so a caller can set just this field; it writes the fragment's package-private field,
   * which needs this class to be in the same package.
   */
  public static void injectAnalyticsHelper(GeometriesFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
