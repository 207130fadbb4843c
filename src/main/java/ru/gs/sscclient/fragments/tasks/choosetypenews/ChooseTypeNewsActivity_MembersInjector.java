/*
 * Dagger MembersInjector for ChooseTypeNewsActivity, which has no injected fields of its own. It
 * only supplies the Android dispatching injector to the DaggerAppCompatActivity base.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseTypeNewsActivity_MembersInjector implements MembersInjector<ChooseTypeNewsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChooseTypeNewsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChooseTypeNewsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Wraps the provider without resolving it.
    return new ChooseTypeNewsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChooseTypeNewsActivity instance) {
    // The value is resolved from the provider at injection time and set by the base class's static
    // injector.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
