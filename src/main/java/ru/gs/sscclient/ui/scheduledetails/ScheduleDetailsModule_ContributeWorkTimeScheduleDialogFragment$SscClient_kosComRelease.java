/*
 * Registers WorkTimeScheduleDialogFragment for dagger-android injection: the class key maps to a
 * factory that creates a fragment-scoped subcomponent for each instance it injects.
 */
package ru.gs.sscclient.ui.scheduledetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ScheduleDetailsModule_ContributeWorkTimeScheduleDialogFragment$SscClient_kosComRelease.WorkTimeScheduleDialogFragmentSubcomponent.class
)
public abstract class ScheduleDetailsModule_ContributeWorkTimeScheduleDialogFragment$SscClient_kosComRelease {
  private ScheduleDetailsModule_ContributeWorkTimeScheduleDialogFragment$SscClient_kosComRelease() {}

  /**
   * The factory parameter is bound as the map value; the dispatching injector uses it when the
   * fragment asks for injection.
   */
  @Binds
  @IntoMap
  @ClassKey(WorkTimeScheduleDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WorkTimeScheduleDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface WorkTimeScheduleDialogFragmentSubcomponent extends AndroidInjector<WorkTimeScheduleDialogFragment> {
    /**
     * The factory takes the fragment instance and returns the injector for it, as defined by
     * AndroidInjector.Factory.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WorkTimeScheduleDialogFragment> {}
  }
}
