/*
 * Injects a ReportAboutProblemActivity. The provider stored at construction is queried on each
 * injectMembers call, and the DispatchingAndroidInjector it returns is passed with the activity to
 * the shared DaggerAppCompatActivity injection routine.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ReportAboutProblemActivity_MembersInjector implements MembersInjector<ReportAboutProblemActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ReportAboutProblemActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ReportAboutProblemActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ReportAboutProblemActivity_MembersInjector(androidInjectorProvider);
  }

  /**
   * The provider is resolved per call, so repeated injections reflect the provider's own scoping
   * rather than a cached value.
   */
  @Override
  public void injectMembers(ReportAboutProblemActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
