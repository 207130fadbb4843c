/*
 * Fills the injectable fields of an AccountInfoFragment from four providers. injectMembers first
 * sets the android injector through DaggerFragment's own members injector. It then writes the view
 * model factory, analytics helper and network utilities straight into the fragment through the
 * static helpers. Each provider is asked for a value on every injectMembers call, so whether
 * objects are shared is decided by the providers, not here.
 */
package ru.gs.sscclient.ui.accountinfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class AccountInfoFragment_MembersInjector implements MembersInjector<AccountInfoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public AccountInfoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Equivalent to the constructor: it only stores the providers and calls none of them, so no
   * dependency is created until injectMembers runs.
   */
  public static MembersInjector<AccountInfoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new AccountInfoFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, analyticsHelperProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(AccountInfoFragment instance) {
    // The androidInjector field belongs to the DaggerFragment base class, so its write goes
    // through that class's members injector rather than a helper here.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Static so a caller can set this one field without building the whole injector; it assigns the
   * fragment's field directly, which needs that field to be visible from this package.
   */
  public static void injectViewModelFactory(AccountInfoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsHelper(AccountInfoFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectNetworkUtils(AccountInfoFragment instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
