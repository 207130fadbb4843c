/*
 * Supplies a DiagnosticSmsActivity with its dependencies. Each injectMembers call asks the stored
 * provider for a DispatchingAndroidInjector and passes it to the shared DaggerAppCompatActivity
 * routine, which puts it on the given activity.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class DiagnosticSmsActivity_MembersInjector implements MembersInjector<DiagnosticSmsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DiagnosticSmsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DiagnosticSmsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DiagnosticSmsActivity_MembersInjector(androidInjectorProvider);
  }

  /**
   * The provider is read on every call, not once at construction, so each injected activity gets
   * whatever instance the provider's binding yields at that moment.
   */
  @Override
  public void injectMembers(DiagnosticSmsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
