/*
 * Registers an injector factory for SchedulesListFragment under its class key in the map of
 * injector factories. That fragment's fields are then filled by the fragment-scoped subcomponent
 * declared here.
 */
package ru.gs.sscclient.ui.schedules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SchedulesModule_ContributeSchedulesListFragment$SscClient_kosComRelease.SchedulesListFragmentSubcomponent.class)
public abstract class  SchedulesModule_ContributeSchedulesListFragment$SscClient_kosComRelease {
  private  SchedulesModule_ContributeSchedulesListFragment$SscClient_kosComRelease() {}

  /**
   * Binds the subcomponent's Factory as the map value. A second binding with the same class key
   * would collide in the map.
   */
  @Binds
  @IntoMap
  @ClassKey(SchedulesListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SchedulesListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SchedulesListFragmentSubcomponent extends AndroidInjector<SchedulesListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SchedulesListFragment> {}
  }
}
