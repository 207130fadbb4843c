/*
 * Makes ScheduleDetailFragment injectable through dagger-android by putting its subcomponent
 * factory into the class-keyed injector map that the dispatching injector looks up.
 */
package ru.gs.sscclient.ui.scheduledetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ScheduleDetailsModule_ContributeScheduleDetailFragment$SscClient_kosComRelease.ScheduleDetailFragmentSubcomponent.class
)
public abstract class ScheduleDetailsModule_ContributeScheduleDetailFragment$SscClient_kosComRelease {
  private ScheduleDetailsModule_ContributeScheduleDetailFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ScheduleDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScheduleDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface ScheduleDetailFragmentSubcomponent extends AndroidInjector<ScheduleDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScheduleDetailFragment> {}
  }
}
