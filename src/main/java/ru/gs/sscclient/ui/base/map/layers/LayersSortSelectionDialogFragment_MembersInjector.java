/*
 * Fills a LayersSortSelectionDialogFragment in two steps: the dispatching Android injector goes in
 * through the DaggerAppCompatDialogFragment helper, then an AnalyticsHelper goes in through this
 * class's own injectAnalyticsHelper. Each injectMembers call asks both stored providers again, so
 * a second dialog gets whatever the providers yield at that moment.
 */
package ru.gs.sscclient.ui.base.map.layers;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class LayersSortSelectionDialogFragment_MembersInjector implements MembersInjector<LayersSortSelectionDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LayersSortSelectionDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LayersSortSelectionDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LayersSortSelectionDialogFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(LayersSortSelectionDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Public and static, so code that already holds an AnalyticsHelper can set it on the fragment
   * without building an injector. It assigns the field directly, with no null check on either
   * argument.
   */
  public static void injectAnalyticsHelper(LayersSortSelectionDialogFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
