/*
 * Registers TaskMapFragment with Dagger's Android injection. The factory of a fragment-scoped
 * subcomponent is bound into a map keyed by the fragment's class, where a
 * DispatchingAndroidInjector finds it when the fragment asks to be injected.
 */
package ru.gs.sscclient.activities.task;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = TaskModule_ContributeTaskMapFragment$SscClient_kosComRelease.TaskMapFragmentSubcomponent.class)
public abstract class TaskModule_ContributeTaskMapFragment$SscClient_kosComRelease {
  /**
   * The module only carries abstract bindings and is never instantiated.
   */
  private TaskModule_ContributeTaskMapFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(TaskMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TaskMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface TaskMapFragmentSubcomponent extends AndroidInjector<TaskMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TaskMapFragment> {}
  }
}
