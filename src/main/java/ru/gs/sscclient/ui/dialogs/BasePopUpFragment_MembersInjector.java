/*
 * Injects a BasePopUpFragment in two steps: the Android injector goes through the AppCompat dialog
 * fragment base injector, and the AnalyticsHelper is written straight into the fragment's field.
 * Both values come from providers read on each injectMembers call, and injectAnalyticsHelper can
 * also be called on its own.
 */
package ru.gs.sscclient.ui.dialogs;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BasePopUpFragment_MembersInjector implements MembersInjector<BasePopUpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BasePopUpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BasePopUpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BasePopUpFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BasePopUpFragment instance) {
    // The base dialog fragment's injector is set before the fields of this type, so superclass
    // members are filled first.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(BasePopUpFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Plain field assignment, so analyticsHelper must stay visible to this package; it is not
    // private.
    instance.analyticsHelper = analyticsHelper;
  }
}
