/*
 * Dagger MembersInjector that fills a TaskListFragment's injected fields from four providers.
 * create only wraps the providers. injectMembers calls get on each provider at injection time and
 * writes the results in a fixed order: first the Android injector through DaggerFragment's own
 * injector, then the analytics helper, the preference storage and the network utilities. Each
 * static inject method assigns one field and can be called alone, for example to swap in a test
 * double.
 */
package ru.gs.sscclient.fragments.tasks;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage;

public final class TaskListFragment_MembersInjector implements MembersInjector<TaskListFragment> {
  /**
   * Providers are held rather than instances, so each value is fetched only when injectMembers
   * runs, and every call fetches it again.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public TaskListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<TaskListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new TaskListFragment_MembersInjector(androidInjectorProvider, mAnalyticsHelperProvider, preferenceStorageProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(TaskListFragment instance) {
    // The DaggerFragment base fields are set before the subclass fields, in the same order the
    // providers are declared.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
    injectPreferenceStorage(instance, preferenceStorageProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must stay visible to this package and must
   * not be private.
   */
  public static void injectMAnalyticsHelper(TaskListFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectPreferenceStorage(TaskListFragment instance,
      PreferenceStorage preferenceStorage) {
    instance.preferenceStorage = preferenceStorage;
  }

  public static void injectNetworkUtils(TaskListFragment instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
