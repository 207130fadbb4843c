/*
 * Supplies a ShowSelectedLayersPopUpFragment with its dispatching Android injector and an
 * AnalyticsHelper. Both values come from providers kept since construction. injectMembers writes
 * them through the DaggerAppCompatDialogFragment and BasePopUpFragment helpers, in that order, so
 * this class sets no field itself.
 */
package ru.gs.sscclient.ui.base.map.layers;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.ui.dialogs.BasePopUpFragment_MembersInjector;

public final class ShowSelectedLayersPopUpFragment_MembersInjector implements MembersInjector<ShowSelectedLayersPopUpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ShowSelectedLayersPopUpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ShowSelectedLayersPopUpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ShowSelectedLayersPopUpFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  /**
   * Each call fetches from both providers again, so injecting several pop-ups asks the providers
   * once per pop-up.
   */
  @Override
  public void injectMembers(ShowSelectedLayersPopUpFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePopUpFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }
}
