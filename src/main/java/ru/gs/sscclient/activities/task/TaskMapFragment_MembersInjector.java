/*
 * Gives a TaskMapFragment its Android injector: the provider passed at construction is kept, and
 * each injectMembers call takes a value from it and hands it to DaggerFragment's member setter.
 */
package ru.gs.sscclient.activities.task;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TaskMapFragment_MembersInjector implements MembersInjector<TaskMapFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public TaskMapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider
      ) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<TaskMapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new TaskMapFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(TaskMapFragment instance) {
    // get() is called on every injection, so whether fragments share one injector depends on how
    // the provider was bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get()
        );
  }
}
