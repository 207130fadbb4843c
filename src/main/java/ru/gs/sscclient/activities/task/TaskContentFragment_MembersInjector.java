/*
 * Supplies a TaskContentFragment with its Android injector, the only member it injects.
 * injectMembers reads the provider on each call and hands the value to the DaggerFragment helper,
 * and create only wraps the constructor.
 */
package ru.gs.sscclient.activities.task;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskContentFragment_MembersInjector implements MembersInjector<TaskContentFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public TaskContentFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<TaskContentFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new TaskContentFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(TaskContentFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
