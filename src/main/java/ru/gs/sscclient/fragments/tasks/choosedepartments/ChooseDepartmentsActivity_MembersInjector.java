/*
 * Dagger MembersInjector for ChooseDepartmentsActivity. The activity's only injected member is the
 * Android injector, which DaggerAppCompatActivity's own injector sets on it.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseDepartmentsActivity_MembersInjector implements MembersInjector<ChooseDepartmentsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChooseDepartmentsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChooseDepartmentsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Only wraps the provider; no value is fetched until injectMembers is called.
    return new ChooseDepartmentsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChooseDepartmentsActivity instance) {
    // get is called on every injection, so a fresh or a scoped instance depends on how the
    // provider is bound.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
