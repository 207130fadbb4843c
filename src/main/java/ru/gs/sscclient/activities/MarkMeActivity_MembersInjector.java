/*
 * Fills the injectable fields of a MarkMeActivity. The constructor, or create, stores one Provider
 * per dependency. injectMembers then pulls a fresh value from each provider every time an activity
 * is injected. The Android injector is set first through the superclass's own injector helper, and
 * the monitoring delegate is assigned after it.
 */
package ru.gs.sscclient.activities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MarkMeActivity_MembersInjector implements MembersInjector<MarkMeActivity> {
  // Supplies the injector for the DaggerAppCompatActivity part of the activity.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider;

  public MarkMeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.monitoringViewModelDelegateProvider = monitoringViewModelDelegateProvider;
  }

  public static MembersInjector<MarkMeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider) {
    return new MarkMeActivity_MembersInjector(androidInjectorProvider, monitoringViewModelDelegateProvider);
  }

  @Override
  public void injectMembers(MarkMeActivity instance) {
    // Superclass field first, then the subclass field. Each get() runs once per injection, so the
    // providers decide whether values are shared.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMonitoringViewModelDelegate(instance, monitoringViewModelDelegateProvider.get());
  }

  public static void injectMonitoringViewModelDelegate(MarkMeActivity instance,
      MonitoringViewModelDelegate monitoringViewModelDelegate) {
    instance.monitoringViewModelDelegate = monitoringViewModelDelegate;
  }
}
