/*
 * Injects a NoSmsFaqActivity. Every injectMembers call pulls a DispatchingAndroidInjector from the
 * provider given at construction and hands it to the DaggerAppCompatActivity member routine for
 * that activity.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class NoSmsFaqActivity_MembersInjector implements MembersInjector<NoSmsFaqActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NoSmsFaqActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Static factory, equivalent to the constructor, so callers can obtain the injector as a
   * MembersInjector.
   */
  public static MembersInjector<NoSmsFaqActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NoSmsFaqActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NoSmsFaqActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
