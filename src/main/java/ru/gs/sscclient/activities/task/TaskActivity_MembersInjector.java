/*
 * Fills the injectable members of a TaskActivity from three providers: the Android injector, the
 * view model factory and the analytics helper. injectMembers asks each provider for a value and
 * sets the values in that order. The first goes through the DaggerAppCompatActivity helper, and
 * the other two are written straight into the activity's fields. The static inject methods let a
 * single field be set on its own, and create only wraps the constructor.
 */
package ru.gs.sscclient.activities.task;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  public TaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider) {
    return new TaskActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, mAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    // The providers are read here, not in the constructor, so each injection gets whatever the
    // providers return at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
  }

  public static void injectViewModelFactory(TaskActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMAnalyticsHelper(TaskActivity instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}
