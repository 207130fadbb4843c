/*
 * Adds StartTimeCalendarFragment, from the calendar subpackage, to the dagger-android injector
 * map, keyed by its class and backed by the factory of a fragment-scoped subcomponent.
 */
package ru.gs.sscclient.ui.scheduledetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.scheduledetails.calendar.StartTimeCalendarFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ScheduleDetailsModule_ContributeStartTimeCalendarFragment$SscClient_kosComRelease.StartTimeCalendarFragmentSubcomponent.class
)
public abstract class ScheduleDetailsModule_ContributeStartTimeCalendarFragment$SscClient_kosComRelease {
  /**
   * Private constructor: the abstract module is only read for its bindings and never instantiated.
   */
  private ScheduleDetailsModule_ContributeStartTimeCalendarFragment$SscClient_kosComRelease() {}

  /**
   * A duplicate ClassKey for StartTimeCalendarFragment in the same component would clash in this
   * map, so the fragment must be registered only once.
   */
  @Binds
  @IntoMap
  @ClassKey(StartTimeCalendarFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StartTimeCalendarFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface StartTimeCalendarFragmentSubcomponent extends AndroidInjector<StartTimeCalendarFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StartTimeCalendarFragment> {}
  }
}
