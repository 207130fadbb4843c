/*
 * Sets the injected members of a UsersSortSelectionDialogFragment from two providers. The
 * dispatching Android injector goes through the support library's DaggerAppCompatDialogFragment
 * injector, and the AnalyticsHelper is written by the static injectAnalyticsHelper. The
 * constructor and create only store the providers; values are fetched when injectMembers runs.
 */
package ru.gs.sscclient.ui.base.map.users;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class UsersSortSelectionDialogFragment_MembersInjector implements MembersInjector<UsersSortSelectionDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public UsersSortSelectionDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<UsersSortSelectionDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new UsersSortSelectionDialogFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(UsersSortSelectionDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The base class's injector runs first, then the analytics helper is set.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Static, so a caller can set the field on an instance without building this injector; the field
   * must stay reachable from this package.
   */
  public static void injectAnalyticsHelper(UsersSortSelectionDialogFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
