/*
 * Supplies a LayerObjectsListPopUpFragment with its dispatching Android injector and an
 * AnalyticsHelper, taking each from a stored provider when injectMembers is called. Both values
 * are written through helpers of its superclasses, the DaggerAppCompatDialogFragment helper and
 * the BasePopUpFragment helper, so this class declares no setter of its own.
 */
package ru.gs.sscclient.ui.base.map.layerobjects;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.ui.dialogs.BasePopUpFragment_MembersInjector;

public final class LayerObjectsListPopUpFragment_MembersInjector implements MembersInjector<LayerObjectsListPopUpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LayerObjectsListPopUpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LayerObjectsListPopUpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LayerObjectsListPopUpFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  /**
   * Reads each provider once per call and passes the result straight on; this method adds no null
   * check, so whatever a provider returns reaches the helpers as is.
   */
  @Override
  public void injectMembers(LayerObjectsListPopUpFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePopUpFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }
}
