/*
 * Gives a LayersMenuSelectionDialogFragment its dispatching Android injector, through the
 * DaggerAppCompatDialogFragment helper. It also gives the fragment an AnalyticsHelper, which this
 * class assigns itself through its own static injectAnalyticsHelper. Both values come from
 * providers held since construction, and each is read once on every injectMembers call.
 */
package ru.gs.sscclient.ui.base.map.layers;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class LayersMenuSelectionDialogFragment_MembersInjector implements MembersInjector<LayersMenuSelectionDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LayersMenuSelectionDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LayersMenuSelectionDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LayersMenuSelectionDialogFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(LayersMenuSelectionDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Writes straight into the fragment's analyticsHelper field, so that field must stay visible
   * from this package. A null helper is stored unchanged, and a null instance throws
   * NullPointerException.
   */
  public static void injectAnalyticsHelper(LayersMenuSelectionDialogFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
