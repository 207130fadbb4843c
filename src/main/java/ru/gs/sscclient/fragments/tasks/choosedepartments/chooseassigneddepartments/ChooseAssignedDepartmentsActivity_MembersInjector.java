/*
 * Dagger MembersInjector for ChooseAssignedDepartmentsActivity. It injects nothing beyond the
 * Android dispatching injector, which it sets through DaggerAppCompatActivity's base injector.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseAssignedDepartmentsActivity_MembersInjector implements MembersInjector<ChooseAssignedDepartmentsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChooseAssignedDepartmentsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChooseAssignedDepartmentsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Only stores the provider; nothing is resolved until injectMembers runs.
    return new ChooseAssignedDepartmentsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChooseAssignedDepartmentsActivity instance) {
    // The provider is asked for its value each time an activity instance is injected, and the call
    // is delegated to the base class's injector.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
