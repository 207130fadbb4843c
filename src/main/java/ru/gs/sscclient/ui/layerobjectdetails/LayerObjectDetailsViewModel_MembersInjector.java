/*
 * Sets the analytics helper field of a LayerObjectDetailsViewModel from a provider. injectMembers
 * resolves that provider once per call and passes the value to the static injectAnalyticsHelper.
 * LayerObjectDetailsViewModel_Factory also calls that method directly, right after it constructs a
 * view model.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.utils.FirebaseAnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LayerObjectDetailsViewModel_MembersInjector implements MembersInjector<LayerObjectDetailsViewModel> {
  private final Provider<FirebaseAnalyticsHelper> analyticsHelperProvider;

  public LayerObjectDetailsViewModel_MembersInjector(
      Provider<FirebaseAnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LayerObjectDetailsViewModel> create(
      Provider<FirebaseAnalyticsHelper> analyticsHelperProvider) {
    return new LayerObjectDetailsViewModel_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(LayerObjectDetailsViewModel instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(LayerObjectDetailsViewModel instance,
      FirebaseAnalyticsHelper analyticsHelper) {
    // Plain field write, so the field must be reachable from this package. It replaces any earlier
    // helper and accepts null.
    instance.analyticsHelper = analyticsHelper;
  }
}
