/*
 * Dagger members injector for MyApp that holds two providers. injectMembers takes a value from
 * each provider and stores it into the MyApp instance. It sets the Android dispatching injector
 * first, through DaggerApplication's injector, and then the analytics helper. The static
 * injectAnalyticsHelper writes the analyticsHelper field directly, so that field must be visible
 * from this package.
 */
package ru.gs.sscclient;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class MyApp_MembersInjector implements MembersInjector<MyApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public MyApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<MyApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MyApp_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(MyApp instance) {
    // The providers are asked on every injectMembers call, so whether repeated calls get new
    // objects depends on each provider's scope.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(MyApp instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
